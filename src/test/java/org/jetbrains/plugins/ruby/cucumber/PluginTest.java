/*
 * Exercises each plugin feature against the hand-built Host: recognizing and indexing step
 * definitions, evaluating their patterns, cucumber expressions and parameter types, documentation
 * text, snippets for undefined steps, the rake run environment, Rails support, importing gem step
 * definitions, and icons. Most tests build a Host, place PSI elements in its steps.rb, then ask
 * CucumberUtil or a registered extension about them. The static helpers evaluate and extension are
 * shared with RulesTest. Settings changed by a test are put back in a finally block because
 * CucumberRubySettings is one application service.
 */
package org.jetbrains.plugins.ruby.cucumber;

import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.stubs.StubIndex;
import com.intellij.util.PathMappingSettings;
import icons.RubyCucumberIcons;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.plugins.cucumber.psi.GherkinScenario;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.jetbrains.plugins.cucumber.psi.GherkinTable;
import org.jetbrains.plugins.cucumber.psi.GherkinTableCell;
import org.jetbrains.plugins.cucumber.psi.GherkinTableRow;
import org.jetbrains.plugins.cucumber.steps.AbstractStepDefinition;
import org.jetbrains.plugins.cucumber.steps.CucumberStepsIndex;
import org.jetbrains.plugins.ruby.cucumber.inspections.StepDefinitionsSnippetsFactory;
import org.jetbrains.plugins.ruby.cucumber.ruby.CucumberParameterTypeCallType;
import org.jetbrains.plugins.ruby.cucumber.ruby.RubyCucumberCallIndex;
import org.jetbrains.plugins.ruby.cucumber.ruby.RubyCucumberCallType;
import org.jetbrains.plugins.ruby.cucumber.ruby.RubyCucumberExpression;
import org.jetbrains.plugins.ruby.cucumber.ruby.RubyCucumberParameterTypeIndex;
import org.jetbrains.plugins.ruby.cucumber.settings.CucumberRubySettings;
import org.jetbrains.plugins.ruby.ruby.lang.RubyElementNameAndDescriptionProvider;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.assoc.RAssoc;
import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RRegexpLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RDStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RDoBlockCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.tasks.rake.runConfigurations.RakeRunCommandLineModifierProvider;
import org.jetbrains.plugins.ruby.testing.SupportedTestFramework;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.jetbrains.plugins.ruby.cucumber.Host.definition;
import static org.jetbrains.plugins.ruby.cucumber.Host.parameterType;
import static org.junit.jupiter.api.Assertions.*;

/** One test a feature of the plugin, loaded through META-INF/plugin.xml as the host loads it. */
class PluginTest {
  /**
   * Wraps the argument in a Given call so that getCallType yields a RubyCucumberCallType, then
   * returns that type's evaluateArgument result; the cast fails with ClassCastException if Given
   * is given some other call type.
   */
  static String evaluate(RPsiElement argument) {
    RCall call = new RCall("Given", argument);
    return ((RubyCucumberCallType)call.getCallType()).evaluateArgument(argument);
  }

  /**
   * Takes the first extension registered under the name; get(0) fails when nothing is registered,
   * so a missing plugin.xml entry shows up here rather than as a wrong result.
   */
  static <T> T extension(String name, Class<T> type) {
    return Extensions.getExtensions(name, type).get(0);
  }

  @Test
  void stepKeywordsMakeStepDefinitionsThatAreIndexed() {
    Host host = new Host();
    RCall german = new RCall("Angenommen", new RRegexpLiteral("/^a cat$/"));
    RCall star = new RCall("*", new RDStringLiteralImpl("\"a dog\""));
    RCall other = new RCall("puts", new RDStringLiteralImpl("\"x\""));
    RDoBlockCall block = definition(new RCall("When", new RRegexpLiteral("/^b$/")));
    // All five elements go into one steps.rb; the last assertion expects the German keyword, the
    // star and the do-block's inner call in the index, but neither puts nor the ParameterType
    // call.
    host.steps(german, star, other, parameterType("color", "red"), block);
    assertEquals("When(/^b$/)", CucumberUtil.getCucumberStepDefinitionName(block));
    assertTrue(CucumberUtil.isCucumberStepDefinition(german));
    assertFalse(CucumberUtil.isCucumberStepDefinition(other));
    // The star call must be found again starting from its own string argument.
    assertSame(star, CucumberUtil.getStepCall(star.getArguments().get(0)));
    // A bare call's name is its regexp source without slashes, whereas a do-block definition's
    // name keeps the keyword, parentheses and slashes.
    assertEquals("^a cat$", CucumberUtil.getCucumberStepDefinitionName(german));
    // The expected list follows the order of the elements in steps.rb, and it holds the inner call
    // of the do-block, not the block itself.
    assertEquals(List.of(german, star, block.getCall()), StubIndex.getElements(RubyCucumberCallIndex.KEY, "step", host.project,
                                                              GlobalSearchScope.allScope(host.project), RCall.class));
  }

  @Test
  void stepPatternOfARegexpAndOfACucumberExpression() {
    // Ruby's \h, a hex digit, must become [0-9a-fA-F], because in Java regexps \h means horizontal
    // whitespace instead.
    assertEquals("^color #([0-9a-fA-F]+)$", evaluate(new RRegexpLiteral("/^color #(\\h+)$/")));
    // A double-quoted string is matched literally: $ and . are escaped, the \t escape turns into a
    // real tab, the escaped quotes lose their backslash, and / turns into the alternation |.
    assertEquals("I pay \\$5\\.00\tfor \"tea\"|coffee", evaluate(new RDStringLiteralImpl("\"I pay $5.00\\tfor \\\"tea\\\"/coffee\"")));
  }

  @Test
  void cucumberExpressionWithAStandardTypeAndAParameterTypeOfTheProject() {
    Host host = new Host();
    RDStringLiteralImpl expression = new RDStringLiteralImpl("\"I have {int} {color} cukes\"");
    RCall given = new RCall("Given", expression);
    // The ParameterType comes first in the file so that {color} can be expanded from the project;
    // {int} becomes (-?\d+) and {color} its regexp as written, parentheses included.
    host.steps(parameterType("color", "(red|blue)"), given);
    // Cucumber 3.1.2, the default host's version, has expressions enabled; RulesTest shows 2.4.0
    // does not.
    assertTrue(CucumberUtil.isCucumberExpressionEnabled(given));
    assertEquals("I have (-?\\d+) (red|blue) cukes", CucumberUtil.processCucumberExpressions(evaluate(expression), host.project));
  }

  @Test
  void parameterTypeIsFoundByNameThroughTheIndex() {
    Host host = new Host();
    RCall color = parameterType("color", "red|blue");
    host.steps(parameterType("size", "big"), color);
    // Of the two parameter types in the file only color matches the name, and the very same RCall
    // object must come back.
    RCall found = RubyCucumberParameterTypeIndex.findParamType(host.project, GlobalSearchScope.allScope(host.project), "color");
    assertSame(color, found);
    assertTrue(CucumberUtil.isParameterTypeDeclaration(found));
    RubyCucumberExpression data = ((CucumberParameterTypeCallType)found.getCallType()).getCallData(found);
    // The call data holds the name and regexp values without their quotes.
    assertEquals("color red|blue", data.getName() + " " + data.getRegexp());
  }

  @Test
  void parameterTypeReferenceResolvesToTheNameOfItsDefinition() {
    Host host = new Host();
    RCall color = parameterType("color", "red");
    RDStringLiteralImpl expression = new RDStringLiteralImpl("\"a {color} cuke\"");
    host.steps(color, new RCall("Given", expression));
    // The range 4 to 9 is counted in the literal's source text including its opening quote: index
    // 0 is the quote, 3 the brace, so 4 to 9 covers color.
    CucumberRubyParameterTypeReference reference = new CucumberRubyParameterTypeReference(expression, TextRange.create(4, 9));
    // The expected target is the value of the name: association, the 'color' literal, not the
    // ParameterType call itself.
    RPsiElement name = ((RAssoc)color.getArguments().get(0)).getValue();
    assertEquals("color", reference.getCanonicalText());
    assertSame(name, reference.resolve());
    assertTrue(reference.isReferenceTo(name));
  }

  @Test
  void documentationOfAStepDefinition() {
    Host host = new Host();
    RDoBlockCall definition = definition(new RCall("Given", new RRegexpLiteral("/^(\\d+) (\\w+)$/")), "count", "name");
    host.steps(definition);
    RubyElementNameAndDescriptionProvider provider =
      extension("elementNameAndDescriptionProvider", RubyElementNameAndDescriptionProvider.class);
    // The presentable name shows the header with its block arguments and stands in for the body
    // with (...).
    assertEquals("Given(/^(\\d+) (\\w+)$/) do |count, name|\n  (...)\nend", provider.getPresentableName(definition));
    assertEquals("Cucumber step definition", provider.getType(definition));
    // html starts with "Step" to check that the location is appended after existing text, with a
    // <br> before it in HTML mode.
    StringBuilder plain = new StringBuilder(), html = new StringBuilder("Step");
    provider.appendVisibilityAndLocation(definition, plain, false);
    provider.appendVisibilityAndLocation(definition, html, true);
    // The path is shortened to .../ followed by the path below the project base.
    assertEquals("in .../features/step_definitions/steps.rb", plain.toString());
    assertEquals("Step<br>in&nbsp;<code>.../features/step_definitions/steps.rb</code>", html.toString());
  }

  @Test
  void snippetForAnUndefinedStepWithATable() {
    GherkinStep step = new GherkinStep("Given", "I have 5 \"red\" cukes", new GherkinTable(
      new GherkinTableRow(new GherkinTableCell(" name "), new GherkinTableCell(" age ")), new GherkinTableRow(new GherkinTableCell("x"))));
    // 5 becomes (\d+) and "red" becomes a quoted group; the table adds a table block argument and
    // a comment listing the header cells trimmed, as symbols, while the second row is ignored.
    assertEquals("Given(/^I have (\\d+) \"([^\"]*)\" cukes$/) do |arg1, arg2, table|\n  # table.hashes.keys # => [:name, :age]\n"
                 + "  pending\nend\n", StepDefinitionsSnippetsFactory.getInstance().makeSnippet(step));
  }

  @Test
  void rakeRunWithCucumberGetsTheFormatter() throws Exception {
    Host host = new Host();
    RakeRunCommandLineModifierProvider provider = extension("rakeRunCommandLineModifierProvider", RakeRunCommandLineModifierProvider.class);
    Map<String, String> environment = new HashMap<>();
    // processCommandLine sets CUCUMBER_OPTS and CUCUMBER_FORMAT; configureTestFrameworkSupport
    // then adds RUBYLIB, which is just the formatters folder, with no separator, because nothing
    // was set before.
    provider.processCommandLine(List.of(SupportedTestFramework.CUCUMBER), environment);
    // A PathMappingSettings with no mappings, so the local formatters path must come through
    // unchanged.
    provider.configureTestFrameworkSupport(environment, host.module.getSdk(), host.module, new PathMappingSettings());
    assertEquals(Map.of("CUCUMBER_OPTS", "--expand --format Teamcity::Cucumber::Formatter", "CUCUMBER_FORMAT", "Teamcity::Cucumber::Formatter",
                        "RUBYLIB", SupportedTestFramework.getFormattersFolder()), environment);
  }

  @Test
  void cucumberSupportOfARailsModule(@TempDir Path rails) throws IOException {
    // The temp folder is laid out like a Rails app with script/cucumber and the cucumber-rails
    // plugin folder, and then used as the module's Rails home.
    Files.createDirectories(rails.resolve("script"));
    Files.createFile(rails.resolve("script/cucumber"));
    Files.createDirectories(rails.resolve("vendor/plugins/cucumber-rails"));
    Host host = new Host(Path.of("/work/app"), "0.4.0", true, rails);
    assertTrue(CucumberUtil.isCucumberSupportEnabled(host.module));
    assertEquals("0.4.0", CucumberUtil.getAttachedCucumberGem(host.module).getVersion());
    // The module's own attached GemInfo object must be returned, not a copy.
    assertSame(host.module.getGems().get(0), CucumberUtil.findLatestCucumberGemIn(host.module, host.module.getSdk()));
    assertTrue(CucumberUtil.isCucumberRailsSupportProbablyEnabled(host.module, host.module.getSdk()));
    assertTrue(CucumberUtil.isCucumberScriptSupportInstalledInRailsProject(host.module));
    // With script/cucumber present in the Rails folder, that script is the preferred executable.
    assertEquals(rails.resolve("script/cucumber").toString(), CucumberUtil.determinePreferredCucumberExecutablePath(host.module, null));
  }

  @Test
  void railsGeneratorArguments() {
    // Each flag picks one of two generator options: rspec or testunit, spork or nothing, capybara
    // or webrat.
    assertEquals("--rspec --spork --capybara", CucumberUtil.getArguments(true, true, true));
    assertEquals("--testunit --webrat", CucumberUtil.getArguments(false, false, false));
  }

  @Test
  void stepDefinitionsOfAGemCountWhenTheSettingsSelectIt() {
    Host host = new Host();
    RCall local = new RCall("Given", new RRegexpLiteral("/^a$/"));
    RCall inGem = new RCall("Given", new RRegexpLiteral("/^b$/"));
    host.steps(local);
    // This file lies inside the cucumber-rails-1.4.0 gem folder under the SDK, so its definition
    // does not count until the gem name is in the settings.
    host.file("sdk/gems/cucumber-rails-1.4.0/lib/step_definitions/web_steps.rb", inGem);
    assertTrue(CucumberUtil.isStepDefinitionLikeFile(local.getContainingFile().getVirtualFile()));
    assertTrue(CucumberUtil.enabledStepDefinition(local));
    assertFalse(CucumberUtil.enabledStepDefinition(inGem));
    // The settings set is shared by every test, so the finally block clears it again; clear is
    // enough because the set starts empty.
    CucumberRubySettings.getInstance().getGemsToImportStepDefs().add("cucumber-rails");
    try {
      assertTrue(CucumberUtil.enabledStepDefinition(inGem));
    }
    finally {
      CucumberRubySettings.getInstance().getGemsToImportStepDefs().clear();
    }
  }

  @Test
  void scenarioNameOfAStep() {
    GherkinStep step = new GherkinStep("Given", "a cat", null);
    // The scenario object is not kept: building it around the step must be enough for the step to
    // find its scenario name.
    new GherkinScenario(false, "Cats", step);
    assertEquals("Cats", CucumberUtil.determineCurrentScenarioName(step));
  }

  @Test
  void stepInvocationAndTheDefinitionsWithTheSameRegexp() {
    Host host = new Host();
    RDStringLiteralImpl text = new RDStringLiteralImpl("\"a cat\"");
    RCall invocation = new RCall("step", text);
    RCall first = new RCall("Given", new RRegexpLiteral("/^a cat$/"));
    RCall twin = new RCall("When", new RRegexpLiteral("/^a cat$/"));
    host.steps(invocation, first, twin);
    // A step call's string argument leads back to that step call.
    assertSame(invocation, CucumberUtil.getStepInvocation(text));
    AbstractStepDefinition firstDefinition = new AbstractStepDefinition(first, "^a cat$");
    AbstractStepDefinition twinDefinition = new AbstractStepDefinition(twin, "^a cat$");
    CucumberStepsIndex index = CucumberStepsIndex.getInstance(host.project);
    index.add(firstDefinition);
    // A definition of the same element with another pattern is added between the other two and
    // must be left out of the result.
    index.add(new AbstractStepDefinition(twin, "^a dog$"));
    index.add(twinDefinition);
    // Definitions are grouped by pattern text: both with ^a cat$ come back in the order they were
    // added, the queried one included.
    assertEquals(List.of(firstDefinition, twinDefinition), CucumberUtil.getSameStepDefinitionList(first));
  }

  @Test
  void iconsLoad() {
    // Both icons must load at 16 pixels.
    assertEquals(16, RubyCucumberIcons.RunConfiguration.getIconWidth());
    assertEquals(16, RubyCucumberIcons.Step_definition_file.getIconHeight());
  }
}
