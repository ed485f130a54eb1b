/*
 * Immutable pair of an optional name and an optional regular-expression string, both returned
 * exactly as passed in, null included.
 */
package org.jetbrains.plugins.ruby.cucumber.ruby;

import org.jetbrains.annotations.Nullable;

public class RubyCucumberExpression {
  @Nullable private final String myName;
  @Nullable private final String myRegexp;

  public RubyCucumberExpression(@Nullable String name, @Nullable String regexp) {
    myName = name;
    myRegexp = regexp;
  }

  @Nullable
  public String getName() {
    return myName;
  }

  @Nullable
  public String getRegexp() {
    return myRegexp;
  }
}
