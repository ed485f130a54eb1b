package org.jetbrains.plugins.ruby.cucumber.inspections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Makes the Ruby step definition for an undefined step.
 */
public interface StepDefinitionsSnippetProvider {
  String makeSnippet(@NotNull String keyword, @NotNull String stepName, @Nullable MultilineArgClassStub multilineArg);
}
