// Stand-in for the Ruby host: tells whether a module uses a gem or a Rails plugin.
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.jetbrains.plugins.ruby.gem.util.GemSearchUtil;

public final class GemUtil {
  /** A gem attached to the module, or a plugin under the Rails application's vendor/plugins. */
  public static boolean isGemOrRailsPluginSupportEnabled(Module module, String[] gems, String[] plugins) {
    return Arrays.stream(gems).anyMatch(gem -> GemSearchUtil.findGemEx(module, gem) != null)
           || module.getRailsHome() != null && Arrays.stream(plugins).anyMatch(
      plugin -> Files.isDirectory(Path.of(module.getRailsHome().getPresentableUrl(), "vendor", "plugins", plugin)));
  }

  /** As above, or a gem installed in the SDK. */
  public static boolean isGemOrRailsPluginSupportProbablyEnabled(Module module, Sdk sdk, String[] gems, String[] plugins) {
    return isGemOrRailsPluginSupportEnabled(module, gems, plugins)
           || Arrays.stream(gems).anyMatch(gem -> GemSearchUtil.findGem(module, sdk, gem) != null);
  }
}
