// Stand-in for the Ruby host: a gem with its version and home folder.
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.vfs.VirtualFile;

public class GemInfo {
  private final String myName;
  private final String myVersion;
  private final VirtualFile myHome;

  public GemInfo(String name, String version, VirtualFile home) {
    myName = name;
    myVersion = version;
    myHome = home;
  }

  public String getName() {
    return myName;
  }

  public String getVersion() {
    return myVersion;
  }

  public VirtualFile getHome() {
    return myHome;
  }
}
