// Stand-in for the Ruby host: a string literal, with the escaper of its quoting.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.LiteralTextEscaper;

import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RStringLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RLiteral;

public class RStringLiteralBase extends RLiteral implements RStringLiteral {
  private final boolean mySingleQuoted;

  public RStringLiteralBase(String text, boolean singleQuoted) {
    super(text);
    mySingleQuoted = singleQuoted;
  }

  /**
   * Decodes Ruby's backslash escapes: in 'single' quoted text only \' and \\, in "double" quoted
   * text \n, \t and the like, any other escaped character standing for itself. A dangling
   * backslash cannot be decoded.
   */
  public LiteralTextEscaper createLiteralTextEscaper() {
    return new LiteralTextEscaper() {
      public boolean decode(TextRange rangeInsideHost, StringBuilder outChars) {
        String text = rangeInsideHost.substring(getText());
        for (int i = 0; i < text.length(); i++) {
          char c = text.charAt(i);
          if (c != '\\') {
            outChars.append(c);
            continue;
          }
          if (++i == text.length()) return false;
          char escaped = text.charAt(i);
          int special = "ntrsfvaeb0".indexOf(escaped);
          if (mySingleQuoted) {
            outChars.append(escaped == '\'' || escaped == '\\' ? "" : "\\").append(escaped);
          }
          else {
            outChars.append(special < 0 ? escaped : "\n\t\r \f\u000b\u0007\u001b\b\0".charAt(special));
          }
        }
        return true;
      }
    };
  }
}
