// Stand-in for the Gherkin host: a cell of a table, named by its trimmed text.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.impl.PsiElementBase;

public class GherkinTableCell extends PsiElementBase {
  public GherkinTableCell(String text) {
    super(text);
  }

  public String getName() {
    return getText().trim();
  }
}
