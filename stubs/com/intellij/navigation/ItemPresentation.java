// Stand-in for the IDE platform: how an element presents itself.
package com.intellij.navigation;

public interface ItemPresentation {
  String getPresentableText();
}
