/*
 * Turns a Gherkin step into the text of a Ruby step-definition snippet. makeSnippet maps the step
 * keyword to its English base form and sums up any attached doc string or table as a
 * MultilineArgClassStub. It hands both to one fixed snippet provider. If that provider throws, a
 * minimal regexp-based definition with a pending body is returned instead. Callers get the factory
 * through the IntelliJ service manager.
 */
package org.jetbrains.plugins.ruby.cucumber.inspections;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.psi.GherkinKeywordProvider;
import org.jetbrains.plugins.cucumber.psi.GherkinPystring;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.jetbrains.plugins.cucumber.psi.GherkinTable;
import org.jetbrains.plugins.cucumber.psi.GherkinTableCell;
import org.jetbrains.plugins.cucumber.psi.GherkinTableRow;
import org.jetbrains.plugins.cucumber.psi.i18n.JsonGherkinKeywordProvider;

public class StepDefinitionsSnippetsFactory {

  private final StepDefinitionsSnippetProvider myProvider = new CucumberOriginalStepDefinitionsSnippetProvider();

  private static final Logger LOG = Logger.getInstance(StepDefinitionsSnippetsFactory.class);

  private static final String TO_STRING_CELL_DELIMITER = ", ";
  /**
   * Header cells are appended to this prefix as Ruby symbols, so headers name and age give
   * "table.hashes.keys # => [:name, :age]".
   */
  private static final String TABLE_TO_STRING_PREFIX   = "table.hashes.keys # => [";

  public static StepDefinitionsSnippetsFactory getInstance() {
    return ServiceManager.getService(StepDefinitionsSnippetsFactory.class);
  }

  public String makeSnippet(@NotNull final GherkinStep step) {

    final GherkinKeywordProvider keywordProvider = JsonGherkinKeywordProvider.getKeywordProvider();
    final String baseKeyword = keywordProvider.getBaseKeyword("en", step.getKeyword().getText());
    // Keywords with no English base form fall back to When, so the snippet still has a keyword.
    final String keyword = baseKeyword == null ? "When" : baseKeyword;
    final String stepName = step.getStepName();
    final MultilineArgClassStub multilineArgClass = getMultiLineArgClass(step);
    
    try {
      // Any Throwable from the provider, including errors, is logged with its inputs and replaced
      // by the fallback definition.
      return myProvider.makeSnippet(keyword, stepName, multilineArgClass);
    }
    catch (Throwable e) {
      LOG.warn(
        "Snippet provider wasn't able to process keyword=[" + keyword + "], stepName=[" + stepName + "], multilineArg=[" + multilineArgClass + "]. Exception message: " + e.getMessage() + "(" + e.getClass().getName() + ")."
        + "Default dummy implementation will be used", e);
      return generateStupidDefinition(keyword, stepName);
    }
  }

  /**
   * A doc string wins when both a doc string and a table are present. A table yields a one-line
   * summary of its header names, and a step with neither yields null.
   */
  @Nullable
  private static MultilineArgClassStub getMultiLineArgClass(@NotNull final GherkinStep step) {
    final GherkinPystring pystring = step.getPystring();
    if (pystring != null) {
      return new MultilineArgClassStub(MultilineArgClassStub.Type.TEXT, pystring.getText());
    }
    final GherkinTable table = step.getTable();
    if (table != null) {
      final GherkinTableRow headerRowElement = table.getHeaderRow();

      final StringBuilder sb = new StringBuilder(TABLE_TO_STRING_PREFIX);
      if (headerRowElement != null && headerRowElement.getPsiCells().size() > 0) {
        boolean smthAdded = false;
        for (GherkinTableCell cell : headerRowElement.getPsiCells()) {
          final String cellName = cell.getName();
          // Cells without a name are skipped, so no empty symbol enters the list.
          if (cellName != null && cellName.length() > 0) {
            smthAdded = true;
            sb.append(':').append(cellName).append(TO_STRING_CELL_DELIMITER);
          }
        }
        // Trims the trailing delimiter; if no named cell was appended the result stays
        // "table.hashes.keys # => []".
        if (smthAdded) {
          sb.delete(sb.length() - TO_STRING_CELL_DELIMITER.length(), sb.length());
        }
      }
      sb.append("]");

      return new MultilineArgClassStub(MultilineArgClassStub.Type.TABLE, sb.toString());
    }
    return null;
  }

  private static String generateStupidDefinition(@NotNull final String keyword,
                                                 @NotNull final String stepName) {
    final String regexpText = "/^" + StringUtil.escapeToRegexp(stepName) + "$/";
    return keyword + '(' + regexpText + ") do\n  pending\nend\n";
  }
}
