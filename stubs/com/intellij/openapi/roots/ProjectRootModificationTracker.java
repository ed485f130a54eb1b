// Stand-in for the IDE platform: the dependency that a cached value of the project roots names.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public class ProjectRootModificationTracker {
  public static ProjectRootModificationTracker getInstance(Project project) {
    return new ProjectRootModificationTracker();
  }
}
