/*
 * Sets up the environment of a Rake run so that Cucumber tests report through the Teamcity
 * formatter. The remaining environment setup is handed to the Cucumber run state's shared static
 * method.
 */
package org.jetbrains.plugins.ruby.cucumber;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.PathMappingSettings;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.cucumber.run.CucumberRunCommandLineState;
import org.jetbrains.plugins.ruby.tasks.rake.runConfigurations.RakeRunCommandLineModifierProvider;
import org.jetbrains.plugins.ruby.tasks.rake.runConfigurations.RakeRunConfigurationUtil;
import org.jetbrains.plugins.ruby.testing.SupportedTestFramework;

public class CucumberRakeCommandLineModifierProvider implements RakeRunCommandLineModifierProvider {
  public void processCommandLine(List<? extends SupportedTestFramework> frameworks, Map<String, String> envMap) {
    // The map is changed only when Cucumber is among the frameworks; for any other framework list
    // it is left untouched.
    if (frameworks.contains(SupportedTestFramework.CUCUMBER)) {
      final String cucumberCustomFormatter = "--expand --format Teamcity::Cucumber::Formatter";
      // The expand and formatter flags go to the Rake helper, which combines them with the current
      // CUCUMBER_OPTS entry in envMap.
      RakeRunConfigurationUtil.mergeWithCurrentOPTs(envMap, cucumberCustomFormatter,
                                                    "CUCUMBER_OPTS");
      // The same formatter class is also named in CUCUMBER_FORMAT, so both variables point at it.
      envMap.put("CUCUMBER_FORMAT", "Teamcity::Cucumber::Formatter");
    }
  }

  public void configureTestFrameworkSupport(@NotNull Map<String, String> envMap, @NotNull Sdk sdk, @Nullable Module module,
                                            @NotNull PathMappingSettings mappingSettings) throws ExecutionException {
    // Reuses the setup that the Cucumber run state exposes, so a Rake run gets the same framework
    // environment as a direct Cucumber run.
    CucumberRunCommandLineState.configureTestFrameworkSupport(envMap, sdk, module, mappingSettings);
  }
}
