// Stand-in for the IDE platform: a file of the file system, standing over its path.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

public class VirtualFile {
  private final Path myPath;

  public VirtualFile(String path) {
    myPath = Path.of(path).toAbsolutePath().normalize();
  }

  public String getName() {
    Path name = myPath.getFileName();
    return name == null ? "" : name.toString();
  }

  public VirtualFile getParent() {
    Path parent = myPath.getParent();
    return parent == null ? null : new VirtualFile(parent.toString());
  }

  public String getPresentableUrl() {
    return myPath.toString();
  }
}
