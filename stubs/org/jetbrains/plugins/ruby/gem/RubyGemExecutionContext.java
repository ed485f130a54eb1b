// Stand-in for the Ruby host: runs gem executables.
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import java.nio.file.Path;

import org.jetbrains.plugins.ruby.gem.util.GemSearchUtil;

public final class RubyGemExecutionContext {
  /** bin/executable of the newest such gem of the SDK, or null without one. */
  public static String getScriptPath(Sdk sdk, Module module, String gemName, String executable) {
    GemInfo gem = GemSearchUtil.findGem(module, sdk, gemName);
    return gem == null ? null : Path.of(gem.getHome().getPresentableUrl(), "bin", executable).toString();
  }
}
