// Stand-in for the Gherkin host: knows the English step keywords only, each its own base
// keyword; any other word has none.
package org.jetbrains.plugins.cucumber.psi.i18n;

import java.util.Set;

import org.jetbrains.plugins.cucumber.psi.GherkinKeywordProvider;

public class JsonGherkinKeywordProvider implements GherkinKeywordProvider {
  private static final Set<String> ENGLISH_STEP_KEYWORDS = Set.of("Given", "When", "Then", "And", "But");

  public static GherkinKeywordProvider getKeywordProvider() {
    return new JsonGherkinKeywordProvider();
  }

  public String getBaseKeyword(String language, String keyword) {
    return ENGLISH_STEP_KEYWORDS.contains(keyword) ? keyword : null;
  }
}
