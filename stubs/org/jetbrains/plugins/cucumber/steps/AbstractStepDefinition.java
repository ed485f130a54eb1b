// Stand-in for the Gherkin host: its record of a step definition, the element and its regexp.
package org.jetbrains.plugins.cucumber.steps;

import com.intellij.psi.PsiElement;

public class AbstractStepDefinition {
  final PsiElement myElement;
  final String myRegexp;

  public AbstractStepDefinition(PsiElement element, String regexp) {
    myElement = element;
    myRegexp = regexp;
  }
}
