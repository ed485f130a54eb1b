// Stand-in for the IDE platform: a file of a project, over a VirtualFile; its text is its
// children's, a line each.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiElementBase;

import java.util.Arrays;
import java.util.stream.Collectors;

public class PsiFile extends PsiElementBase {
  private final Project myProject;
  private final VirtualFile myFile;

  public PsiFile(Project project, VirtualFile file, PsiElement... children) {
    super(Arrays.stream(children).map(PsiElement::getText).collect(Collectors.joining("\n")), children);
    myProject = project;
    myFile = file;
    project.getFiles().add(this);
  }

  public VirtualFile getVirtualFile() {
    return myFile;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }
}
