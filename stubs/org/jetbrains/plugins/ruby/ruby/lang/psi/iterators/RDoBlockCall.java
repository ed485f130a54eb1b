// Stand-in for the Ruby host: a call with a do ... end block.
package org.jetbrains.plugins.ruby.ruby.lang.psi.iterators;

import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

public class RDoBlockCall extends RBlockCall {
  public RDoBlockCall(RCall call, RCodeBlock block) {
    super(call, block);
  }
}
