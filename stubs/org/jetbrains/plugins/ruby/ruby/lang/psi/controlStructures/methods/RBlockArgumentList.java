// Stand-in for the Ruby host: the |arguments| of a block.
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * Text is the names joined by ", " between bars, unlike parsed PSI's source text.
 */
public class RBlockArgumentList extends PsiElementBase implements RPsiElement {
  private final List<RArgument> myArguments;

  public RBlockArgumentList(RArgument... arguments) {
    super("|" + Arrays.stream(arguments).map(PsiElement::getText).collect(Collectors.joining(", ")) + "|", arguments);
    myArguments = List.of(arguments);
  }

  public List<RArgument> getArguments() {
    return myArguments;
  }
}
