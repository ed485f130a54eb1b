// Stand-in for the Gherkin host: a step, with a doc string or a table as its argument, or none.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;

/**
 * Text is assembled from the parts, unlike parsed IntelliJ PSI, whose getText gives the exact
 * source span.
 */
public class GherkinStep extends PsiElementBase {
  private final PsiElement myKeyword;
  private final String myStepName;
  private final PsiElement myArgument;

  public GherkinStep(String keyword, String stepName, PsiElementBase argument) {
    this(new PsiElementBase(keyword), stepName, argument);
  }

  private GherkinStep(PsiElementBase keyword, String stepName, PsiElementBase argument) {
    super(keyword.getText() + " " + stepName + (argument == null ? "" : "\n" + argument.getText()), keyword, argument);
    myKeyword = keyword;
    myStepName = stepName;
    myArgument = argument;
  }

  public PsiElement getKeyword() {
    return myKeyword;
  }

  public String getStepName() {
    return myStepName;
  }

  public GherkinPystring getPystring() {
    return myArgument instanceof GherkinPystring ? (GherkinPystring)myArgument : null;
  }

  public GherkinTable getTable() {
    return myArgument instanceof GherkinTable ? (GherkinTable)myArgument : null;
  }
}
