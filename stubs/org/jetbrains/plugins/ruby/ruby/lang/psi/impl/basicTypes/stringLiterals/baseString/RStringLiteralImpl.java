// Stand-in for the Ruby host: a 'single' quoted or %q(percent) string literal.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString;

import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.RStringLiteralBase;

public class RStringLiteralImpl extends RStringLiteralBase {
  public RStringLiteralImpl(String text) {
    super(text, true);
  }
}
