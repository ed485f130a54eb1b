// Stand-in for the Gherkin host: a doc string.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.impl.PsiElementBase;

public class GherkinPystring extends PsiElementBase {
  public GherkinPystring(String text) {
    super(text);
  }
}
