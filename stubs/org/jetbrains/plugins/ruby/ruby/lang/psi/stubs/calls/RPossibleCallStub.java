// Stand-in for the Ruby host: the stub of a call, with the data that its call type keeps.
package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.calls;

import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallType;

public class RPossibleCallStub<T> {
  private final RubyCallType<T> myCallType;
  private final T myData;

  public RPossibleCallStub(RubyCallType<T> callType, T data) {
    myCallType = callType;
    myData = data;
  }

  public RPossibleCallStub<T> getCallData() {
    return this;
  }

  /** The data kept for the given call type; null for any other type. */
  @SuppressWarnings("unchecked")
  public <D> D getData(RubyCallType<D> callType) {
    return callType == myCallType ? (D)myData : null;
  }
}
