// Stand-in for the Ruby host: Rails application helpers.
package org.jetbrains.plugins.ruby.rails;

import com.intellij.openapi.module.Module;

import java.nio.file.Files;
import java.nio.file.Path;

public final class RailsUtil {
  /** script/name under the Rails application home, only when that file exists. */
  public static String getRailsScriptExecutablePath(Module module, String scriptName) {
    if (module.getRailsHome() == null) return null;
    Path script = Path.of(module.getRailsHome().getPresentableUrl(), "script", scriptName);
    return Files.exists(script) ? script.toString() : null;
  }
}
