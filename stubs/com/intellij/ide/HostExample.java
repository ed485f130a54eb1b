// The host's part, played by hand: builds a project as the IDE would hold it, loads the plugin
// through META-INF/plugin.xml, and prints what the plugin makes of one step definition and step.
package com.intellij.ide;

import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.PathMappingSettings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.jetbrains.plugins.cucumber.psi.GherkinScenario;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.jetbrains.plugins.ruby.cucumber.CucumberUtil;
import org.jetbrains.plugins.ruby.cucumber.inspections.StepDefinitionsSnippetsFactory;
import org.jetbrains.plugins.ruby.cucumber.ruby.RubyCucumberCallType;
import org.jetbrains.plugins.ruby.gem.GemInfo;
import org.jetbrains.plugins.ruby.ruby.lang.RubyElementNameAndDescriptionProvider;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.assoc.RAssoc;
import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RRegexpLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RBlockArgumentList;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RDStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RCodeBlock;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RDoBlockCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.tasks.rake.runConfigurations.RakeRunCommandLineModifierProvider;
import org.jetbrains.plugins.ruby.testing.SupportedTestFramework;

public final class HostExample {
  private static final Path BASE = Path.of("example").toAbsolutePath();

  /** Arguments: KEYWORD ARGUMENT 'STEP LINE' [NAME=REGEXP ...]. */
  public static void main(String[] args) throws Exception {
    String[] stepLine = args.length < 3 ? new String[0] : args[2].trim().split("\\s+", 2);
    if (stepLine.length < 2 || literal(args[1]) == null || !List.of(args).subList(3, args.length).stream().allMatch(a -> a.contains("="))) {
      System.err.println("expected: KEYWORD ARGUMENT 'STEP LINE' [NAME=REGEXP ...], where ARGUMENT is a Ruby /regexp/, \"double\", "
                         + "'single' or %(percent) quoted literal and the step line a keyword and a step, such as 'Given I have 5 red cukes'");
      System.exit(2);
    }
    RDoBlockCall definition = build(args, 0);
    System.out.println("step definition: " + CucumberUtil.isCucumberStepDefinition(definition));
    if (!CucumberUtil.isCucumberStepDefinition(definition)) return;
    // The block takes an argument for each group of the pattern, so the file is written again with them.
    definition = build(args, Pattern.compile(regexp(definition)).matcher("").groupCount());
    String regexp = regexp(definition);
    System.out.println("regexp: " + regexp);

    GherkinStep step = new GherkinStep(stepLine[0], stepLine[1], null);
    new PsiFile(definition.getProject(), file("features/example.feature"), new GherkinScenario(false, "Example", step));
    boolean matches = Pattern.compile(regexp).matcher(step.getStepName()).matches();
    System.out.println("step \"" + args[2] + "\": " + (matches ? "matches" : "does not match; snippet:"));
    if (!matches) System.out.print(StepDefinitionsSnippetsFactory.getInstance().makeSnippet(step));

    RubyElementNameAndDescriptionProvider documentation =
      Extensions.getExtensions("elementNameAndDescriptionProvider", RubyElementNameAndDescriptionProvider.class).get(0);
    StringBuilder location = new StringBuilder();
    documentation.appendVisibilityAndLocation(definition, location, false);
    System.out.println("presentable name:\n" + documentation.getPresentableName(definition));
    System.out.println("type: " + documentation.getType(definition) + "\nlocation: " + location);

    Map<String, String> environment = new TreeMap<>();
    Module module = definition.getProject().getModules().get(0);
    for (RakeRunCommandLineModifierProvider rake : Extensions.getExtensions("rakeRunCommandLineModifierProvider",
                                                                            RakeRunCommandLineModifierProvider.class)) {
      rake.processCommandLine(List.of(SupportedTestFramework.CUCUMBER), environment);
      rake.configureTestFrameworkSupport(environment, module.getSdk(), module, new PathMappingSettings());
    }
    System.out.println("rake run with Cucumber, environment:");
    environment.forEach((name, value) -> System.out.println("  " + name + "=" + value));
  }

  /** A project whose module has cucumber 3.1.2, and its steps.rb with the ParameterTypes and the step definition. */
  private static RDoBlockCall build(String[] args, int blockArguments) {
    Project project = new Project(new VirtualFile(BASE.toString()));
    GemInfo cucumber = new GemInfo("cucumber", "3.1.2", file("sdk/gems/cucumber-3.1.2"));
    new Module(project, project.getBaseDir(), new Sdk(cucumber), null, cucumber);
    List<PsiElement> calls = new ArrayList<>();
    for (int i = 3; i < args.length; i++) {
      String[] parameterType = args[i].split("=", 2);
      calls.add(new RCall("ParameterType", new RAssoc("name", new RStringLiteralImpl("'" + parameterType[0] + "'")),
                          new RAssoc("regexp", new RStringLiteralImpl("'" + parameterType[1] + "'"))));
    }
    RArgument[] arguments = IntStream.rangeClosed(1, blockArguments).mapToObj(i -> new RArgument("arg" + i)).toArray(RArgument[]::new);
    RDoBlockCall definition = new RDoBlockCall(new RCall(args[0], literal(args[1])),
                                               new RCodeBlock(blockArguments == 0 ? null : new RBlockArgumentList(arguments)));
    calls.add(definition);
    new PsiFile(project, file("features/step_definitions/steps.rb"), calls.toArray(PsiElement[]::new));
    return definition;
  }

  /** The definition's regexp: its first argument evaluated, then its cucumber expression processed where one is enabled. */
  private static String regexp(RDoBlockCall definition) {
    RCall call = definition.getCall();
    RPsiElement argument = call.getArguments().get(0);
    String pattern = ((RubyCucumberCallType)call.getCallType()).evaluateArgument(argument);
    return argument instanceof RRegexpLiteral || !CucumberUtil.isCucumberExpressionEnabled(call)
           ? pattern : CucumberUtil.processCucumberExpressions(pattern, call.getProject());
  }

  private static RLiteral literal(String source) {
    boolean quoted = source.length() > 1 && source.charAt(0) == source.charAt(source.length() - 1);
    if (quoted && source.startsWith("/")) return new RRegexpLiteral(source);
    if (quoted && source.startsWith("'")) return new RStringLiteralImpl(source);
    if (quoted && source.startsWith("\"") || source.startsWith("%(") && source.endsWith(")")) return new RDStringLiteralImpl(source);
    return null;
  }

  private static VirtualFile file(String path) {
    return new VirtualFile(BASE.resolve(path).toString());
  }
}
