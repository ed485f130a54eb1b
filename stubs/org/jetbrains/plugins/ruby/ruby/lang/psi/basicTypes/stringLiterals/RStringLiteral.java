// Stand-in for the Ruby host: a string literal.
package org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals;

public interface RStringLiteral extends RBaseString {
}
