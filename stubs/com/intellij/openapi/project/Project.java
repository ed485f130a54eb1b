// Stand-in for the IDE platform: a project with its base directory, modules and files.
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public class Project {
  private final VirtualFile myBaseDir;
  private final List<Module> myModules = new ArrayList<>();
  private final List<PsiFile> myFiles = new ArrayList<>();

  public Project(VirtualFile baseDir) {
    myBaseDir = baseDir;
  }

  public VirtualFile getBaseDir() {
    return myBaseDir;
  }

  public List<Module> getModules() {
    return myModules;
  }

  public List<PsiFile> getFiles() {
    return myFiles;
  }
}
