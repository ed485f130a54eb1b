// Stand-in for the Ruby host: finds the newest gem of a name, attached to a module or installed
// in an SDK.
package org.jetbrains.plugins.ruby.gem.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.text.VersionComparatorUtil;

import java.util.Collection;
import java.util.Comparator;

import org.jetbrains.plugins.ruby.gem.GemInfo;

public final class GemSearchUtil {
  /** Among the gems attached to the module. */
  public static GemInfo findGemEx(Module module, String name) {
    return newest(module.getGems(), name);
  }

  /** Among the gems installed in the module's SDK. */
  public static GemInfo findGem(Module module, String name) {
    return findGem(module, module.getSdk(), name);
  }

  public static GemInfo findGem(Module module, Sdk sdk, String name) {
    return sdk == null ? null : newest(sdk.getGems(), name);
  }

  private static GemInfo newest(Collection<GemInfo> gems, String name) {
    return gems.stream().filter(gem -> gem.getName().equals(name))
      .max(Comparator.comparing(GemInfo::getVersion, VersionComparatorUtil::compare)).orElse(null);
  }
}
