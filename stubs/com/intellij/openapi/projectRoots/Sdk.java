// Stand-in for the IDE platform: a Ruby SDK with its installed gems.
package com.intellij.openapi.projectRoots;

import java.util.List;

import org.jetbrains.plugins.ruby.gem.GemInfo;

public class Sdk {
  private final List<GemInfo> myGems;

  public Sdk(GemInfo... installedGems) {
    myGems = List.of(installedGems);
  }

  public List<GemInfo> getGems() {
    return myGems;
  }
}
