// Stand-in for the IDE platform: a range of offsets in a text.
package com.intellij.openapi.util;

public class TextRange {
  private final int myStart;
  private final int myEnd;

  private TextRange(int start, int end) {
    myStart = start;
    myEnd = end;
  }

  public static TextRange create(int start, int end) {
    return new TextRange(start, end);
  }

  public String substring(String text) {
    return text.substring(myStart, myEnd);
  }
}
