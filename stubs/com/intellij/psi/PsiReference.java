// Stand-in for the IDE platform: a reference from a range of an element's text to its target.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiReference {
  PsiElement getElement();

  TextRange getRangeInElement();

  PsiElement resolve();

  String getCanonicalText();

  PsiElement handleElementRename(String newElementName);

  PsiElement bindToElement(PsiElement element);

  boolean isReferenceTo(PsiElement element);

  boolean isSoft();
}
