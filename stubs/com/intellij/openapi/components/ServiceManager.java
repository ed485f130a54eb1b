// Stand-in for the IDE platform: gives the application services that META-INF/plugin.xml
// registers, one instance each; null for a class that is not registered.
package com.intellij.openapi.components;

import com.intellij.openapi.extensions.Extensions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
  private static final Map<Class<?>, Object> ourServices = new ConcurrentHashMap<>();

  public static <T> T getService(Class<T> serviceClass) {
    return serviceClass.cast(ourServices.computeIfAbsent(serviceClass, c ->
      Extensions.getClassNames("applicationService", "serviceImplementation").contains(c.getName())
      ? Extensions.instantiate(c.getName()) : null));
  }
}
