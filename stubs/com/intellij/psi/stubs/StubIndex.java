// Stand-in for the IDE platform: the stub indexes that plugin.xml registers, built on each
// lookup from the stubs of the Ruby calls in the project's files.
package com.intellij.psi.stubs;

import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallType;

/**
 * Unlike the platform, which reads a stored index and limits hits to the scope, this ignores the
 * scope and rebuilds the answer on each lookup from the RCall stubs in the project's files.
 */
public final class StubIndex {
  public static <K, Psi extends PsiElement> Collection<Psi> getElements(StubIndexKey<K, Psi> key, K name, Project project,
                                                                        GlobalSearchScope scope, Class<Psi> psiClass) {
    if (Extensions.getExtensions("stubIndex", StringStubIndexExtension.class).stream().noneMatch(index -> index.getKey() == key)) {
      throw new IllegalArgumentException("No stub index is registered for " + key);
    }
    List<Psi> result = new ArrayList<>();
    for (PsiFile file : project.getFiles()) {
      collect(file, key, name, psiClass, result);
    }
    return result;
  }

  private static <K, Psi> void collect(PsiElement element, StubIndexKey<K, Psi> key, K name, Class<Psi> psiClass, List<Psi> result) {
    RubyCallType<?> callType = element instanceof RCall ? ((RCall)element).getCallType() : null;
    if (callType != null && psiClass.isInstance(element)) {
      boolean[] found = {false};
      try {
        callType.indexStub(callType.createStub((RCall)element), new IndexSink() {
          public <V> void occurrence(StubIndexKey<V, ?> indexKey, V value) {
            found[0] |= indexKey == key && value.equals(name);
          }
        });
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      if (found[0]) result.add(psiClass.cast(element));
    }
    for (PsiElement child : element.getChildren()) {
      collect(child, key, name, psiClass, result);
    }
  }
}
