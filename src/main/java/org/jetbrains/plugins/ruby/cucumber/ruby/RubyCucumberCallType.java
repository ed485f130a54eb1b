/*
 * Handles Ruby Cucumber step-definition calls for the given command name, indexing them under one
 * shared key and turning their pattern argument into a Java regex string. Regexp literals keep
 * their content, with Ruby-only hex classes rewritten. Quoted strings are unescaped, then their
 * symbols and alternatives are converted through CucumberUtil. Other string literals give their
 * raw content, and anything else gives its source text.
 */
package org.jetbrains.plugins.ruby.cucumber.ruby;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.LiteralTextEscaper;
import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.cucumber.CucumberUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RRegexpLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.RStringLiteralBase;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RDStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.StringCallType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.calls.RPossibleCallStub;

public class RubyCucumberCallType extends StringCallType {
  public RubyCucumberCallType(@NotNull final String commandName) {
    super(commandName);
  }

  @Override
  public void indexStub(RPossibleCallStub<?> stub, IndexSink sink) {
    // All step calls share the single key step, so the index finds step definitions as a group
    // rather than by pattern.
    sink.occurrence(RubyCucumberCallIndex.KEY, "step");
  }

  @Override
  @Nullable
  public String evaluateArgument(@NotNull RPsiElement element) {
    // With strict set to false the search includes the argument itself as well as its descendants.
    RLiteral regexpContainer = PsiTreeUtil.findChildOfAnyType(element, false, RLiteral.class);
    if (regexpContainer instanceof RRegexpLiteral) {
      String result = regexpContainer.getContent();
      // Ruby's \h means a hex digit and \H a non-hex digit, while java.util.regex reads them as
      // horizontal whitespace and its opposite.
      result = result.replaceAll("\\\\h", "[0-9a-fA-F]").replaceAll("\\\\H", "[^0-9a-fA-F]");
      return result;
    } else if (regexpContainer instanceof RDStringLiteralImpl || regexpContainer instanceof RStringLiteralImpl) {
      LiteralTextEscaper escaper = ((RStringLiteralBase)regexpContainer).createLiteralTextEscaper();
      // Text starting with % gets a two-character opening and other strings one; the closing
      // delimiter is one character, so 'abc' (length 5) gives range 1..4, which is abc.
      int prefixLength = regexpContainer.getText().startsWith("%") ? 2 : 1;
      TextRange range = TextRange.create(prefixLength, regexpContainer.getTextLength() - 1);
      StringBuilder output = new StringBuilder();
      // Returns null when the escaper cannot decode the range.
      if (!escaper.decode(range, output)) return null;
      String stepPattern = output.toString();
      // Symbols are escaped first, so that the \| which the next call writes for a literal '|' keeps its one backslash.
      stepPattern = CucumberUtil.processRegexpSymbols(stepPattern);
      stepPattern = CucumberUtil.processExpressionOrOperator(stepPattern);
      if (regexpContainer instanceof RDStringLiteralImpl){
        stepPattern = stepPattern.replaceAll("\"", "\\\"");
      } else {
        stepPattern = stepPattern.replaceAll("'", "\\'");
      }
      return stepPattern;
    } else if (regexpContainer instanceof RStringLiteralBase) {
      // Other string literal kinds give their content without the conversions above.
      return regexpContainer.getContent();
    } else {
      return element.getText();
    }
  }
}
