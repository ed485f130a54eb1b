/*
 * Supplies names, location text and type labels for Ruby elements that CucumberUtil treats as step
 * definitions. Other elements get null, or nothing is appended. getPresentableName builds a short
 * preview of the step block. appendVisibilityAndLocation adds an "in <path>" line in plain or HTML
 * form, using calcRelativePathToFile to shorten paths under the project base directory.
 */
package org.jetbrains.plugins.ruby.cucumber;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.CucumberBundle;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.lang.RubyElementNameAndDescriptionProvider;
import org.jetbrains.plugins.ruby.ruby.lang.documentation.RubyDocumentationMarkupUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RBlockArgumentList;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RBlockCall;

public class CucumberRubyElementNameAndDescriptionProvider implements RubyElementNameAndDescriptionProvider {

  @Nullable
  public String getPresentableName(PsiElement element) {
    // Both checks are needed, because the preview reads the call and the block that only an
    // RBlockCall provides.
    if (CucumberUtil.isCucumberStepDefinition(element) && element instanceof RBlockCall) {
      final RBlockCall blockCall = (RBlockCall)element;
      StringBuilder buff = new StringBuilder();
      // Example: a step Given(/^x$/) with block arguments a and b gives "Given(/^x$/) do |a, b|",
      // then a placeholder body line "  (...)" and "end".
      buff.append(blockCall.getCall().getText()).append(" do");
      final RBlockArgumentList vars = blockCall.getBlock().getBlockArguments();
      // A block with no argument list gets no pipes at all.
      if (vars != null) {
        buff.append(" |");
        boolean first = true;
        for (RArgument var : vars.getArguments()) {
          // The first flag keeps the separator off the first name, so names are joined as "a, b".
          if (!first) {
            buff.append(", ");
          }
          buff.append(var.getName());
          first = false;
        }
        buff.append("|");
      }
      buff.append("\n  (...)\nend");
      return buff.toString();
    }
    return null;
  }

  public void appendVisibilityAndLocation(PsiElement targetElement, StringBuilder builder, boolean useHtmlLayout) {
    if (CucumberUtil.isCucumberStepDefinition(targetElement)) {
      String space = useHtmlLayout ? "&nbsp;" : " ";
      final VirtualFile file = targetElement.getContainingFile().getVirtualFile();
      assert file != null;
      final String newLine = useHtmlLayout ? "<br>" : "\n";

      // Puts the location on its own line after any text already in the builder; an empty builder
      // gets no leading break.
      if (builder.length() != 0) {
        builder.append(newLine);
      }
        
      builder.append(RBundle.message("in")).append(space);
      final String stepDefinitionPath = calcRelativePathToFile(file, targetElement.getProject());
      // In HTML layout the path is wrapped as code; in plain layout it is appended as is.
      if (useHtmlLayout) {
        RubyDocumentationMarkupUtil.appendCode(builder, stepDefinitionPath);
      }
      else {
        builder.append(stepDefinitionPath);
      }
    }
  }

  @Nullable
  public String getType(@NotNull PsiElement psiElement) {
    if (CucumberUtil.isCucumberStepDefinition(psiElement)) {
      return CucumberBundle.message("cucumber.step");
    }
    return null;
  }

  private static String calcRelativePathToFile(@NotNull VirtualFile file, @Nullable Project project) {
    String url = file.getPresentableUrl();
    if (project != null) {
      final VirtualFile baseDir = project.getBaseDir();
      if (baseDir != null) {
        final String projectHomeUrl = baseDir.getPresentableUrl();
        // Example: with base dir /home/p and file /home/p/features/steps.rb the result is
        // ".../features/steps.rb". Without a project or base dir, or when the prefix does not
        // match, the full URL is kept.
        if (url.startsWith(projectHomeUrl)) {
          url = "..." + url.substring(projectHomeUrl.length());
        }
      }
    }
    return url;
  }
}
