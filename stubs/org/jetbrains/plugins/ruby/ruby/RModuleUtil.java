// Stand-in for the Ruby host: module helpers.
package org.jetbrains.plugins.ruby.ruby;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

public class RModuleUtil {
  private static final RModuleUtil INSTANCE = new RModuleUtil();

  public static RModuleUtil getInstance() {
    return INSTANCE;
  }

  public Sdk findRubySdkForModule(Module module) {
    return module.getSdk();
  }
}
