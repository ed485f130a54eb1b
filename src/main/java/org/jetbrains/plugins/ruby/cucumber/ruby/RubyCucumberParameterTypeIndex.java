/*
 * A string-keyed stub index that maps parameter type names to Ruby call elements. It also offers a
 * static lookup that returns one matching call within a search scope, or null when there is none.
 */
package org.jetbrains.plugins.ruby.cucumber.ruby;

import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.stubs.StringStubIndexExtension;
import com.intellij.psi.stubs.StubIndex;
import com.intellij.psi.stubs.StubIndexKey;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

public class RubyCucumberParameterTypeIndex extends StringStubIndexExtension<RCall> {
  /**
   * The index ID text must stay unique among stub indexes. getKey returns this same key so the
   * platform links this extension to the lookups in findParamType.
   */
  public static final StubIndexKey<String, RCall> KEY = StubIndexKey.createIndexKey("Ruby.cucumber.parameter.type.step");

  @NotNull
  @Override
  public StubIndexKey<String, RCall> getKey() {
    return KEY;
  }

  @Nullable
  public static RCall findParamType(@NotNull Project project, @NotNull GlobalSearchScope scope, @NotNull String parameterTypeName) {
    // Stub index queries need read access, so the query is wrapped in ReadAction.compute. This
    // lets it run from any thread.
    final Collection<RCall> parameters =
      ReadAction.compute(() -> StubIndex.getElements(KEY, parameterTypeName, project, scope, RCall.class));
    // If several calls are indexed under the same name, the first one the collection yields is
    // returned. An empty result gives null.
    return parameters.isEmpty() ? null : parameters.iterator().next();
  }
}
