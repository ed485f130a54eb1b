// Stand-in for the Ruby host: an argument of a block.
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import com.intellij.psi.impl.PsiElementBase;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public class RArgument extends PsiElementBase implements RPsiElement {
  public RArgument(String name) {
    super(name);
  }

  public String getName() {
    return getText();
  }
}
