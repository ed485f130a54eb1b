// Stand-in for the Ruby host: the extension that adapts the environment of a rake run.
package org.jetbrains.plugins.ruby.tasks.rake.runConfigurations;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.PathMappingSettings;

import java.util.List;
import java.util.Map;

import org.jetbrains.plugins.ruby.testing.SupportedTestFramework;

public interface RakeRunCommandLineModifierProvider {
  void processCommandLine(List<? extends SupportedTestFramework> frameworks, Map<String, String> envMap);

  void configureTestFrameworkSupport(Map<String, String> envMap, Sdk sdk, Module module, PathMappingSettings mappingSettings)
    throws ExecutionException;
}
