package org.jetbrains.plugins.ruby.cucumber.run;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.PathMappingSettings;

import java.io.File;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.cucumber.CucumberUtil;
import org.jetbrains.plugins.ruby.gem.GemInfo;
import org.jetbrains.plugins.ruby.testing.SupportedTestFramework;

public class CucumberRunCommandLineState {
  private static final String RUBYLIB_ENV_KEY = "RUBYLIB";

  /**
   * Makes Teamcity::Cucumber::Formatter loadable: the folder of the test-runner formatters goes on
   * RUBYLIB, after what it holds already, as the run's (maybe remote) interpreter sees it.
   */
  public static void configureTestFrameworkSupport(@NotNull Map<String, String> envMap, @NotNull Sdk sdk, @Nullable Module module,
                                                   @NotNull PathMappingSettings mappingSettings) throws ExecutionException {
    // No cucumber gem in the SDK is no error here: the run itself tells.
    final GemInfo cucumberGem = CucumberUtil.findLatestCucumberGemIn(module, sdk);
    if (cucumberGem != null && !CucumberUtil.checkIfVersionIsSupported(cucumberGem.getVersion())) {
      throw new ExecutionException("Cucumber gem " + cucumberGem.getVersion() + " is not supported: version "
                                   + CucumberUtil.getMinimalSupportedVersion() + " or newer is needed");
    }
    final String formattersFolder = mappingSettings.convertToRemote(SupportedTestFramework.getFormattersFolder());
    final String rubyLib = envMap.get(RUBYLIB_ENV_KEY);
    envMap.put(RUBYLIB_ENV_KEY, rubyLib == null || rubyLib.isEmpty() ? formattersFolder : rubyLib + File.pathSeparator + formattersFolder);
  }
}
