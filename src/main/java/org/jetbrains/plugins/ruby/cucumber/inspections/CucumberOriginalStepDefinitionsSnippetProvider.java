package org.jetbrains.plugins.ruby.cucumber.inspections;

import com.intellij.openapi.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The snippet as the cucumber gem itself prints one. Example: keyword "Given" and step name
 * I have 5 "red" cukes give Given(/^I have (\d+) "([^"]*)" cukes$/) do |arg1, arg2|, then pending,
 * then end.
 */
public class CucumberOriginalStepDefinitionsSnippetProvider implements StepDefinitionsSnippetProvider {
  private static final Pattern ARGUMENT = Pattern.compile("\"[^\"]*\"|\\d+");

  public String makeSnippet(@NotNull String keyword, @NotNull String stepName, @Nullable MultilineArgClassStub multilineArg) {
    StringBuilder pattern = new StringBuilder();
    List<String> blockArguments = new ArrayList<>();
    Matcher matcher = ARGUMENT.matcher(stepName);
    int end = 0;
    // Quoted parts and whole numbers become groups; the text between them is matched literally.
    while (matcher.find()) {
      pattern.append(StringUtil.escapeToRegexp(stepName.substring(end, matcher.start())));
      pattern.append(matcher.group().startsWith("\"") ? "\"([^\"]*)\"" : "(\\d+)");
      blockArguments.add("arg" + (blockArguments.size() + 1));
      end = matcher.end();
    }
    pattern.append(StringUtil.escapeToRegexp(stepName.substring(end)));

    if (multilineArg != null) {
      blockArguments.add(multilineArg.getType() == MultilineArgClassStub.Type.TEXT ? "string" : "table");
    }
    StringBuilder snippet = new StringBuilder(keyword).append("(/^").append(pattern).append("$/) do");
    if (!blockArguments.isEmpty()) {
      snippet.append(" |").append(String.join(", ", blockArguments)).append('|');
    }
    snippet.append('\n');
    if (multilineArg != null && multilineArg.getType() == MultilineArgClassStub.Type.TABLE) {
      snippet.append("  # ").append(multilineArg.getText()).append('\n');
    }
    return snippet.append("  pending\nend\n").toString();
  }
}
