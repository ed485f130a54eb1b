// Stand-in for the IDE platform: a stub index keyed by strings, registered in plugin.xml.
package com.intellij.psi.stubs;

public abstract class StringStubIndexExtension<Psi> {
  public abstract StubIndexKey<String, Psi> getKey();
}
