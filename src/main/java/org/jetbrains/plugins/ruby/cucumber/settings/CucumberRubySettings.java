package org.jetbrains.plugins.ruby.cucumber.settings;

import com.intellij.openapi.components.ServiceManager;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Application settings: the names of the gems whose step definitions are imported, none at first.
 */
public class CucumberRubySettings {
  private final Set<String> myGemsToImportStepDefs = new HashSet<>();

  public static CucumberRubySettings getInstance() {
    return ServiceManager.getService(CucumberRubySettings.class);
  }

  @NotNull
  public Set<String> getGemsToImportStepDefs() {
    return myGemsToImportStepDefs;
  }
}
