// Stand-in for the IDE platform: decodes the escapes of a literal's text.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public abstract class LiteralTextEscaper {
  /** Appends the decoded text of the range to outChars; false when it cannot be decoded. */
  public abstract boolean decode(TextRange rangeInsideHost, StringBuilder outChars);
}
