// Stand-in for the Gherkin host: a table; its first row is the header.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;

import java.util.Arrays;
import java.util.stream.Collectors;

public class GherkinTable extends PsiElementBase {
  private final GherkinTableRow myHeader;

  public GherkinTable(GherkinTableRow... rows) {
    super(Arrays.stream(rows).map(PsiElement::getText).collect(Collectors.joining("\n")), rows);
    myHeader = rows.length == 0 ? null : rows[0];
  }

  public GherkinTableRow getHeaderRow() {
    return myHeader;
  }
}
