// Stand-in for the Ruby host: a call with a block; it presents itself by its call's text.
package org.jetbrains.plugins.ruby.ruby.lang.psi.iterators;

import com.intellij.navigation.ItemPresentation;
import com.intellij.navigation.NavigationItem;
import com.intellij.psi.impl.PsiElementBase;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

public class RBlockCall extends PsiElementBase implements RPsiElement, NavigationItem {
  private final RCall myCall;
  private final RCodeBlock myBlock;

  public RBlockCall(RCall call, RCodeBlock block) {
    super(call.getText() + " " + block.getText(), call, block);
    myCall = call;
    myBlock = block;
  }

  public RCall getCall() {
    return myCall;
  }

  public RCodeBlock getBlock() {
    return myBlock;
  }

  public ItemPresentation getPresentation() {
    return () -> myCall.getText();
  }
}
