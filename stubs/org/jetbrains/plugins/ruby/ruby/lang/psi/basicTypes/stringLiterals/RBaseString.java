// Stand-in for the Ruby host: a string-like literal.
package org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public interface RBaseString extends RPsiElement {
  String getContent();
}
