// Stand-in for the Ruby host: helpers of rake runs.
package org.jetbrains.plugins.ruby.tasks.rake.runConfigurations;

import java.util.Map;

public final class RakeRunConfigurationUtil {
  /** Adds the options after what the variable already holds, space-separated. */
  public static void mergeWithCurrentOPTs(Map<String, String> envMap, String opts, String envKey) {
    String current = envMap.get(envKey);
    envMap.put(envKey, current == null || current.isBlank() ? opts : current + " " + opts);
  }
}
