// Stand-in for the Gherkin host: its cucumber-expression helpers.
package org.jetbrains.plugins.cucumber;

import java.util.Map;

public final class CucumberUtil {
  /** The standard parameter types of cucumber expressions, by name ("" is the anonymous {}), with their regexps. */
  public static final Map<String, String> STANDARD_PARAMETER_TYPES = Map.of(
    "int", "-?\\d+",
    "float", "-?\\d*\\.?\\d+",
    "word", "[^\\s]+",
    "string", "\"(?:[^\"\\\\]*(?:\\\\.[^\"\\\\]*)*)\"|'(?:[^'\\\\]*(?:\\\\.[^'\\\\]*)*)'",
    "", ".*");

  /** Optional text of a cucumber expression, such as "(s)", becomes the regexp "(?:s)?". */
  public static String replaceNotNecessaryTextTemplateByRegexp(String cucumberExpression) {
    return cucumberExpression.replaceAll("\\(([^)]+)\\)", "(?:$1)?");
  }
}
