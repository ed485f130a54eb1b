// Stand-in for the IDE platform: the stand-in host registers no find-usages provider, so no
// element has a descriptive name of its own and callers fall back to the element's presentation.
package com.intellij.lang.findUsages;

import com.intellij.psi.PsiElement;

public final class DescriptiveNameUtil {
  public static String getDescriptiveName(PsiElement element) {
    return "";
  }
}
