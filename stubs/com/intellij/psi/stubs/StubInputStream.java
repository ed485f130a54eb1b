// Stand-in for the IDE platform: the stream that a stub is read from.
package com.intellij.psi.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StubInputStream extends DataInputStream {
  public StubInputStream(InputStream in) {
    super(in);
  }

  /** Reads a name written by StubOutputStream.writeName, null included. */
  public String readNameString() throws IOException {
    return readBoolean() ? readUTF() : null;
  }
}
