// Stand-in for the IDE platform: an element that can present itself.
package com.intellij.navigation;

public interface NavigationItem {
  ItemPresentation getPresentation();
}
