// Stand-in for the Ruby host: a /regexp/ literal.
package org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals;

import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RLiteral;

public class RRegexpLiteral extends RLiteral {
  public RRegexpLiteral(String text) {
    super(text);
  }
}
