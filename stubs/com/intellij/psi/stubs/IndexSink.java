// Stand-in for the IDE platform: takes the keys under which a stub is indexed.
package com.intellij.psi.stubs;

public interface IndexSink {
  <K> void occurrence(StubIndexKey<K, ?> indexKey, K value);
}
