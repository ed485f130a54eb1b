// Stand-in for the IDE platform: an element of a hand-built PSI tree.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public interface PsiElement {
  String getText();

  int getTextLength();

  PsiElement getParent();

  PsiElement[] getChildren();

  Project getProject();

  PsiFile getContainingFile();
}
