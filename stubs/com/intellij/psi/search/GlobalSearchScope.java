// Stand-in for the IDE platform: a search scope; the stand-in index searches the whole project.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public class GlobalSearchScope {
  public static GlobalSearchScope allScope(Project project) {
    return new GlobalSearchScope();
  }
}
