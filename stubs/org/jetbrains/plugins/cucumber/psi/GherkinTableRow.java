// Stand-in for the Gherkin host: a row of a table.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Text is the cells joined by bars, unlike parsed PSI's source text.
 */
public class GherkinTableRow extends PsiElementBase {
  private final List<GherkinTableCell> myCells;

  public GherkinTableRow(GherkinTableCell... cells) {
    super("|" + Arrays.stream(cells).map(PsiElement::getText).collect(Collectors.joining("|")) + "|", cells);
    myCells = List.of(cells);
  }

  public List<GherkinTableCell> getPsiCells() {
    return myCells;
  }
}
