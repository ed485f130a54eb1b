// Stand-in for the Gherkin host: the step definitions that it holds for a project.
package org.jetbrains.plugins.cucumber.steps;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

public class CucumberStepsIndex {
  private static final Map<Project, CucumberStepsIndex> ourIndexes = new WeakHashMap<>();
  private final List<AbstractStepDefinition> myDefinitions = new ArrayList<>();

  public static synchronized CucumberStepsIndex getInstance(Project project) {
    return ourIndexes.computeIfAbsent(project, p -> new CucumberStepsIndex());
  }

  public void add(AbstractStepDefinition definition) {
    myDefinitions.add(definition);
  }

  /** The definitions with this regexp whose element lies in the module. */
  public List<AbstractStepDefinition> findStepDefinitionsByPattern(String pattern, Module module) {
    return myDefinitions.stream()
      .filter(d -> d.myRegexp.equals(pattern) && ModuleUtilCore.findModuleForPsiElement(d.myElement) == module)
      .collect(Collectors.toList());
  }
}
