// Stand-in for the Gherkin host: a scenario or a background.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.PsiElement;

public interface GherkinStepsHolder extends PsiElement {
  String getScenarioName();
}
