// Stand-in for the Ruby host: a `do |arguments| ... end` block.
package org.jetbrains.plugins.ruby.ruby.lang.psi.iterators;

import com.intellij.psi.impl.PsiElementBase;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RBlockArgumentList;

public class RCodeBlock extends PsiElementBase implements RPsiElement {
  private final RBlockArgumentList myArguments;

  /** The argument list is null for a block without |arguments|. */
  public RCodeBlock(RBlockArgumentList arguments) {
    super("do" + (arguments == null ? "" : " " + arguments.getText()) + "\nend", arguments);
    myArguments = arguments;
  }

  public RBlockArgumentList getBlockArguments() {
    return myArguments;
  }
}
