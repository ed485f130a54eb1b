// Stand-in for the Ruby host: the Rails support of a module.
package org.jetbrains.plugins.ruby.rails.facet;

import com.intellij.openapi.module.Module;

public final class RailsFacetUtil {
  public static String getRailsAppHomeDirPathUrl(Module module) {
    return module.getRailsHome() == null ? null : module.getRailsHome().getPresentableUrl();
  }

  public static boolean hasRailsSupport(Module module) {
    return module.getRailsHome() != null;
  }
}
