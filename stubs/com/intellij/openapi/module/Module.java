// Stand-in for the IDE platform: a module with its content root, Ruby SDK, attached gems and
// maybe a Rails application home.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

import org.jetbrains.plugins.ruby.gem.GemInfo;

/**
 * Unlike the platform's Module, which is an interface, this class holds the content root, SDK,
 * gems and Rails home itself.
 */
public class Module {
  private final Project myProject;
  private final VirtualFile myContentRoot;
  private final Sdk mySdk;
  private final VirtualFile myRailsHome;
  private final List<GemInfo> myGems;

  public Module(Project project, VirtualFile contentRoot, Sdk sdk, VirtualFile railsHome, GemInfo... attachedGems) {
    myProject = project;
    myContentRoot = contentRoot;
    mySdk = sdk;
    myRailsHome = railsHome;
    myGems = List.of(attachedGems);
    project.getModules().add(this);
  }

  public Project getProject() {
    return myProject;
  }

  public VirtualFile getContentRoot() {
    return myContentRoot;
  }

  public Sdk getSdk() {
    return mySdk;
  }

  public VirtualFile getRailsHome() {
    return myRailsHome;
  }

  public List<GemInfo> getGems() {
    return myGems;
  }
}
