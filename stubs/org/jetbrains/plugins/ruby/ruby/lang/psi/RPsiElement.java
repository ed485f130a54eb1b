// Stand-in for the Ruby host: an element of Ruby PSI.
package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiElement;

public interface RPsiElement extends PsiElement {
}
