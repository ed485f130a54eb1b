/*
 * Names the string stub index that holds step-definition calls as RCall elements; getKey hands the
 * platform the shared static KEY, which PluginTest queries with the key "step".
 */
package org.jetbrains.plugins.ruby.cucumber.ruby;

import com.intellij.psi.stubs.StringStubIndexExtension;
import com.intellij.psi.stubs.StubIndexKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

/**
 * Step-definition calls, all indexed under the one key "step" by RubyCucumberCallType.
 */
public class RubyCucumberCallIndex extends StringStubIndexExtension<RCall> {
  public static final StubIndexKey<String, RCall> KEY = StubIndexKey.createIndexKey("Ruby.cucumber.step");

  @NotNull
  @Override
  public StubIndexKey<String, RCall> getKey() {
    return KEY;
  }
}
