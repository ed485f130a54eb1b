// Stand-in for the Ruby host: the type of the calls of one command, with the data that their
// stubs keep.
package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.calls.RPossibleCallStub;

public abstract class RubyCallType<T> {
  private final String myName;

  /** The flag is the Ruby host's own; nothing in the stand-in reads it. */
  public RubyCallType(String name, boolean flag) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public T getCallData(RPossibleCall call) {
    return null;
  }

  protected StorageOperator<T> getStorageOperator() {
    return null;
  }

  public void indexStub(RPossibleCallStub<?> stub, IndexSink sink) {
  }

  public boolean isPersistent() {
    return false;
  }

  public boolean isCompatible(RPossibleCall possibleCall) {
    return true;
  }

  /** The stub of a call; a persistent type's data is written and read back as the stub storage would. */
  public RPossibleCallStub<T> createStub(RPossibleCall call) throws IOException {
    T data = getCallData(call);
    if (isPersistent()) {
      StorageOperator<T> operator = getStorageOperator();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (StubOutputStream out = new StubOutputStream(bytes)) {
        operator.writeCallData(operator.createStorage(data), out);
      }
      data = operator.readCallData(new StubInputStream(new ByteArrayInputStream(bytes.toByteArray()))).getData();
    }
    return new RPossibleCallStub<>(this, data);
  }

  public abstract static class StorageOperator<T> {
    protected abstract Storage<T> createStorage(T data);

    protected abstract Storage<T> readCallData(StubInputStream inputStream) throws IOException;

    protected abstract void writeCallData(Storage<T> storage, StubOutputStream outputStream) throws IOException;
  }

  public interface Storage<T> {
    T getData();
  }
}
