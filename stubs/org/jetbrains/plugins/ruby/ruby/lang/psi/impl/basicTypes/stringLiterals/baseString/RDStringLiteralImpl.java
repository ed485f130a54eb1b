// Stand-in for the Ruby host: a "double" quoted or %(percent) string literal.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString;

import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.RStringLiteralBase;

public class RDStringLiteralImpl extends RStringLiteralBase {
  public RDStringLiteralImpl(String text) {
    super(text, false);
  }
}
