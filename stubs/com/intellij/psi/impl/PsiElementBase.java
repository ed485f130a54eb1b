// Stand-in for the IDE platform: the base of hand-built PSI, holding an element's source text,
// parent and children.
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Arrays;
import java.util.Objects;

public class PsiElementBase implements PsiElement {
  private final String myText;
  private final PsiElement[] myChildren;
  private PsiElement myParent;

  /** Null children are left out; the others get this element as their parent. */
  public PsiElementBase(String text, PsiElement... children) {
    myText = text;
    myChildren = Arrays.stream(children).filter(Objects::nonNull).toArray(PsiElement[]::new);
    for (PsiElement child : myChildren) {
      ((PsiElementBase)child).myParent = this;
    }
  }

  public String getText() {
    return myText;
  }

  public int getTextLength() {
    return myText.length();
  }

  public PsiElement getParent() {
    return myParent;
  }

  public PsiElement[] getChildren() {
    return myChildren.clone();
  }

  public Project getProject() {
    PsiFile file = getContainingFile();
    return file == null ? null : file.getProject();
  }

  public PsiFile getContainingFile() {
    return myParent == null ? null : myParent.getContainingFile();
  }
}
