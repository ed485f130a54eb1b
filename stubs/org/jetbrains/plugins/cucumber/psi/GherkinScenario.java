// Stand-in for the Gherkin host: a scenario, or the background of a feature, with its steps.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;

import java.util.Arrays;

public class GherkinScenario extends PsiElementBase implements GherkinStepsHolder {
  private final String myName;
  private final boolean myBackground;

  public GherkinScenario(boolean background, String name, GherkinStep... steps) {
    super((background ? "Background: " : "Scenario: ") + name
          + Arrays.stream(steps).map(PsiElement::getText).map(step -> "\n  " + step).reduce("", String::concat), steps);
    myName = name;
    myBackground = background;
  }

  public String getScenarioName() {
    return myName;
  }

  public boolean isBackground() {
    return myBackground;
  }
}
