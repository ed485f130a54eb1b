/*
 * Builds the objects the tests work on: a Project rooted at base, one Module whose Sdk holds the
 * gems, and PSI files of Ruby calls placed under base. The constructor sets base before anything
 * else, since file, gem and steps resolve paths against it and attach files to project. The static
 * helpers make ParameterType calls and do-block step definitions and use no host state.
 */
package org.jetbrains.plugins.ruby.cucumber;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.jetbrains.plugins.ruby.gem.GemInfo;
import org.jetbrains.plugins.ruby.ruby.lang.psi.assoc.RAssoc;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RBlockArgumentList;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RCodeBlock;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RDoBlockCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

/** The host's part in the tests: a project at base with one module, built by hand. */
final class Host {
  final Path base;
  final Project project;
  final Module module;

  /** The module's SDK holds cucumber of the version (none when null); attached says whether the module has it too. */
  Host(Path base, String cucumberVersion, boolean attached, Path railsHome) {
    // Assigned first because file("") just below resolves against base; with base still null that
    // call would throw NullPointerException.
    this.base = base;
    project = new Project(file(""));
    // With no version the SDK gets an empty gem array; the same array becomes the module's
    // attached gems when attached is true, so both sides hold the same GemInfo object.
    GemInfo[] gems = cucumberVersion == null ? new GemInfo[0] : new GemInfo[]{gem("cucumber", cucumberVersion)};
    module = new Module(project, file(""), new Sdk(gems), railsHome == null ? null : new VirtualFile(railsHome.toString()),
                        attached ? gems : new GemInfo[0]);
  }

  Host() {
    // The default fixture most tests use: cucumber 3.1.2 in the SDK and attached to the module,
    // and no Rails folder.
    this(Path.of("/work/app"), "3.1.2", true, null);
  }

  VirtualFile file(String path) {
    return new VirtualFile(base.resolve(path).toString());
  }

  GemInfo gem(String name, String version) {
    // Example: gem("cucumber", "3.1.2") under /work/app lies at /work/app/sdk/gems/cucumber-3.1.2,
    // the layout RulesTest relies on when it expects bin/cucumber inside a gem folder.
    return new GemInfo(name, version, file("sdk/gems/" + name + "-" + version));
  }

  PsiFile file(String path, PsiElement... elements) {
    return new PsiFile(project, file(path), elements);
  }

  PsiFile steps(PsiElement... elements) {
    return file("features/step_definitions/steps.rb", elements);
  }

  static RCall parameterType(String name, String regexp) {
    // Both values are wrapped in single quotes, so parameterType("color", "red") stands for
    // ParameterType(name: 'color', regexp: 'red').
    return new RCall("ParameterType", new RAssoc("name", new RStringLiteralImpl("'" + name + "'")),
                     new RAssoc("regexp", new RStringLiteralImpl("'" + regexp + "'")));
  }

  static RDoBlockCall definition(RCall call, String... blockArguments) {
    RArgument[] arguments = Stream.of(blockArguments).map(RArgument::new).toArray(RArgument[]::new);
    // A definition with no block arguments gets a null argument list, not an empty one.
    return new RDoBlockCall(call, new RCodeBlock(arguments.length == 0 ? null : new RBlockArgumentList(arguments)));
  }
}
