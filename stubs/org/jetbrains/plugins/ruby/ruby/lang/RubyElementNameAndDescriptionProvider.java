// Stand-in for the Ruby host: the extension that names and describes elements in documentation.
package org.jetbrains.plugins.ruby.ruby.lang;

import com.intellij.psi.PsiElement;

public interface RubyElementNameAndDescriptionProvider {
  String getPresentableName(PsiElement element);

  void appendVisibilityAndLocation(PsiElement targetElement, StringBuilder builder, boolean useHtmlLayout);

  String getType(PsiElement psiElement);
}
