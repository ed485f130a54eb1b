// Stand-in for the Ruby host: a literal, given by its source text.
package org.jetbrains.plugins.ruby.ruby.lang.psi.expressions;

import com.intellij.psi.impl.PsiElementBase;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public class RLiteral extends PsiElementBase implements RPsiElement {
  public RLiteral(String text) {
    super(text);
  }

  /** The raw text between the delimiters: "a" and /a/ give a, %(a) and %q(a) give a. */
  public String getContent() {
    String text = getText();
    int start = !text.startsWith("%") ? 1 : Character.isLetter(text.charAt(1)) ? 3 : 2;
    return text.substring(start, text.length() - 1);
  }
}
