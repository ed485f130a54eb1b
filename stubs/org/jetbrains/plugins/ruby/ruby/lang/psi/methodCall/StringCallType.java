// Stand-in for the Ruby host: a call type whose calls take a string-like first argument.
package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public abstract class StringCallType extends RubyCallType<String> {
  public StringCallType(String name) {
    super(name, false);
  }

  public abstract String evaluateArgument(RPsiElement element);
}
