// Stand-in for the Ruby host: Ruby PSI that may be a method call.
package org.jetbrains.plugins.ruby.ruby.lang.psi;

import java.util.List;

public interface RPossibleCall extends RPsiElement {
  List<RPsiElement> getArguments();
}
