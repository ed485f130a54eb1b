// Stand-in for the Gherkin host: maps the keywords of a language to the English ones.
package org.jetbrains.plugins.cucumber.psi;

public interface GherkinKeywordProvider {
  String getBaseKeyword(String language, String keyword);
}
