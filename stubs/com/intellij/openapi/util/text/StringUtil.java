// Stand-in for the IDE platform: the string helpers that the plugin calls.
package com.intellij.openapi.util.text;

import java.util.Objects;

public final class StringUtil {
  public static boolean equals(CharSequence s1, CharSequence s2) {
    return Objects.equals(s1 == null ? null : s1.toString(), s2 == null ? null : s2.toString());
  }

  public static String notNullize(String s, String defaultValue) {
    return s == null ? defaultValue : s;
  }

  public static String escapeToRegexp(String text) {
    StringBuilder result = new StringBuilder();
    for (char c : text.toCharArray()) {
      // Escapes only these; the platform escapes all but letters, digits, space, underscore.
      if ("\\^$.|?*+()[]{}".indexOf(c) >= 0) result.append('\\');
      result.append(c);
    }
    return result.toString();
  }
}
