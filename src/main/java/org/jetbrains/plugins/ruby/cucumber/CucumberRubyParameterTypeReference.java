/*
 * Links a Cucumber parameter type name, held as a text range inside a PSI element, to the Ruby
 * ParameterType call that defines it. The name is read from the element's text over the stored
 * range on each use. resolve looks that name up in RubyCucumberParameterTypeIndex across the whole
 * project scope and returns the value of the call's name: argument. isReferenceTo compares the
 * same name with a string literal's content.
 */
package org.jetbrains.plugins.ruby.cucumber;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.cucumber.ruby.RubyCucumberParameterTypeIndex;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.assoc.RAssoc;
import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RStringLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

public class CucumberRubyParameterTypeReference implements PsiReference {
  @NotNull private final PsiElement myElement;
  @NotNull private final TextRange myTextRange;

  public CucumberRubyParameterTypeReference(@NotNull PsiElement element, @NotNull TextRange textRange) {
    this.myElement = element;
    this.myTextRange = textRange;
  }

  @NotNull
  public PsiElement getElement() {
    return myElement;
  }

  @NotNull
  public TextRange getRangeInElement() {
    return myTextRange;
  }

  //resolves to the "name" argument of the matching ParameterType definition
  @Nullable
  public PsiElement resolve() {
    Project project = myElement.getProject();
    GlobalSearchScope globalSearchScope = GlobalSearchScope.allScope(project);
    final String parameterTypeName = getParameterTypeName();
    // When the index lookup finds no call, the reference stays unresolved.
    final RCall call = RubyCucumberParameterTypeIndex.findParamType(project, globalSearchScope, parameterTypeName);
    if (call == null) {
      return null;
    }
    // Only hash-pair arguments are checked, and the first pair keyed "name" wins. If there is
    // none, the result is null even though the call was found.
    for (RPsiElement arg : call.getArguments()) {
      if (arg instanceof RAssoc) {
        RAssoc assoc = (RAssoc)arg;
        if (StringUtil.equals(assoc.getKeyText(), "name")) {
          return assoc.getValue();
        }
      }
    }
    return null;
  }
  
  @NotNull
  public String getCanonicalText() {
    return getParameterTypeName();
  }

  //todo rename
  public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
    return null;
  }

  public PsiElement bindToElement(@NotNull PsiElement element) throws IncorrectOperationException {
    return null;
  }

  public boolean isReferenceTo(@NotNull PsiElement element) {
    // Anything that is not a string literal is never a target; for a literal, its content must
    // equal the name exactly.
    if (!(element instanceof RStringLiteral)) return false;
    final String content = ((RStringLiteral)element).getContent();
    return StringUtil.equals(getParameterTypeName(), content);
  }

  public boolean isSoft() {
    // A hard reference, so when resolve returns null the platform can report the name as
    // unresolved.
    return false;
  }

  @NotNull
  private String getParameterTypeName() {
    final TextRange range = getRangeInElement();  
    // Example: element text "{color}" with a range from 1 to 6 gives the name "color".
    return range.substring(myElement.getText());
  }
}
