// Stand-in for the IDE platform: finds the module whose content root holds an element's file.
package com.intellij.openapi.module;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.nio.file.Path;

public final class ModuleUtilCore {
  public static Module findModuleForPsiElement(PsiElement element) {
    PsiFile file = element.getContainingFile();
    if (file == null || file.getVirtualFile() == null) return null;
    Path path = Path.of(file.getVirtualFile().getPresentableUrl());
    for (Module module : file.getProject().getModules()) {
      if (path.startsWith(module.getContentRoot().getPresentableUrl())) return module;
    }
    return null;
  }
}
