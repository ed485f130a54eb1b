// Stand-in for the IDE platform: walks hand-built PSI trees.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

public final class PsiTreeUtil {
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    return element == null ? null : getNonStrictParentOfType(element.getParent(), aClass);
  }

  public static <T extends PsiElement> T getNonStrictParentOfType(PsiElement element, Class<T> aClass) {
    for (PsiElement current = element; current != null; current = current.getParent()) {
      if (aClass.isInstance(current)) return aClass.cast(current);
    }
    return null;
  }

  public static <T extends PsiElement> T getStubOrPsiParentOfType(PsiElement element, Class<T> aClass) {
    return getParentOfType(element, aClass);
  }

  /** The first element, depth first, of one of the classes; the element itself counts unless strict. */
  @SafeVarargs
  public static <T extends PsiElement> T findChildOfAnyType(PsiElement element, boolean strict, Class<? extends T>... classes) {
    for (Class<? extends T> aClass : classes) {
      if (!strict && aClass.isInstance(element)) return aClass.cast(element);
    }
    for (PsiElement child : element.getChildren()) {
      T found = findChildOfAnyType(child, false, classes);
      if (found != null) return found;
    }
    return null;
  }
}
