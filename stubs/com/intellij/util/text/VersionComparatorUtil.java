// Stand-in for the IDE platform: compares versions segment by segment, as gem versions compare.
package com.intellij.util.text;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionComparatorUtil {
  private static final Pattern SEGMENT = Pattern.compile("\\d+|[A-Za-z]+");

  /** Numbers compare as numbers; a word segment marks a pre-release, older than the release and than any number. */
  public static int compare(String v1, String v2) {
    List<String> a = segments(v1), b = segments(v2);
    for (int i = 0; i < Math.max(a.size(), b.size()); i++) {
      if (i >= a.size()) return isNumber(b.get(i)) ? -1 : 1;
      if (i >= b.size()) return isNumber(a.get(i)) ? 1 : -1;
      String s1 = a.get(i), s2 = b.get(i);
      int result = isNumber(s1) && isNumber(s2) ? new BigInteger(s1).compareTo(new BigInteger(s2))
                   : isNumber(s1) != isNumber(s2) ? (isNumber(s1) ? 1 : -1)
                   : s1.compareToIgnoreCase(s2);
      if (result != 0) return Integer.signum(result);
    }
    return 0;
  }

  private static List<String> segments(String version) {
    List<String> result = new ArrayList<>();
    Matcher matcher = SEGMENT.matcher(version == null ? "" : version);
    while (matcher.find()) result.add(matcher.group());
    return result;
  }

  private static boolean isNumber(String segment) {
    return Character.isDigit(segment.charAt(0));
  }
}
