// Stand-in for the IDE platform: the key of a stub index.
package com.intellij.psi.stubs;

public final class StubIndexKey<K, Psi> {
  private final String myName;

  private StubIndexKey(String name) {
    myName = name;
  }

  public static <K, Psi> StubIndexKey<K, Psi> createIndexKey(String name) {
    return new StubIndexKey<>(name);
  }

  @Override
  public String toString() {
    return myName;
  }
}
