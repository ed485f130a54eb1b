// Stand-in for the IDE platform: gives the provider's value (computed each time: nothing is cached).
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;

public class CachedValuesManager {
  public static CachedValuesManager getManager(Project project) {
    return new CachedValuesManager();
  }

  public <T> T getCachedValue(Object holder, CachedValueProvider<T> provider) {
    return provider.compute().getValue();
  }
}
