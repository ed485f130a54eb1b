// Stand-in for the Ruby host: a `key: value` pair of a call's arguments.
package org.jetbrains.plugins.ruby.ruby.lang.psi.assoc;

import com.intellij.psi.impl.PsiElementBase;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public class RAssoc extends PsiElementBase implements RPsiElement {
  private final String myKey;
  private final RPsiElement myValue;

  public RAssoc(String key, RPsiElement value) {
    super(key + ": " + value.getText(), value);
    myKey = key;
    myValue = value;
  }

  public String getKeyText() {
    return myKey;
  }

  public RPsiElement getValue() {
    return myValue;
  }
}
