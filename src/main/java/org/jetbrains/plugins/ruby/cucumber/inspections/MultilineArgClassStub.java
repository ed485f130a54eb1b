package org.jetbrains.plugins.ruby.cucumber.inspections;

import org.jetbrains.annotations.NotNull;

/**
 * The multiline argument of a step: a doc string (TEXT) or a table (TABLE), with its text.
 */
public class MultilineArgClassStub {
  public enum Type { TEXT, TABLE }

  @NotNull private final Type myType;
  @NotNull private final String myText;

  public MultilineArgClassStub(@NotNull Type type, @NotNull String text) {
    myType = type;
    myText = text;
  }

  @NotNull
  public Type getType() {
    return myType;
  }

  @NotNull
  public String getText() {
    return myText;
  }
}
