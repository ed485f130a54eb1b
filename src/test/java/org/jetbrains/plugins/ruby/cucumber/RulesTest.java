/*
 * Covers the edge cases behind PluginTest's features: how each kind of literal evaluates to a
 * pattern, expressions with unknown names, repeated keys in ParameterType calls, gem version
 * bounds, snippet fallbacks, rake environments that already hold values or use a path mapping, and
 * file and Rails detection. It reuses PluginTest.evaluate and the Host fixture. One test swaps a
 * private field of the shared snippet factory by reflection and restores it in finally.
 */
package org.jetbrains.plugins.ruby.cucumber;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.util.TextRange;
import com.intellij.util.PathMappingSettings;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.plugins.cucumber.psi.GherkinPystring;
import org.jetbrains.plugins.cucumber.psi.GherkinScenario;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.jetbrains.plugins.cucumber.psi.GherkinTable;
import org.jetbrains.plugins.cucumber.psi.GherkinTableCell;
import org.jetbrains.plugins.cucumber.psi.GherkinTableRow;
import org.jetbrains.plugins.ruby.cucumber.inspections.StepDefinitionsSnippetProvider;
import org.jetbrains.plugins.ruby.cucumber.inspections.StepDefinitionsSnippetsFactory;
import org.jetbrains.plugins.ruby.ruby.lang.psi.assoc.RAssoc;
import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RRegexpLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.RStringLiteralBase;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RDStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.tasks.rake.runConfigurations.RakeRunCommandLineModifierProvider;
import org.jetbrains.plugins.ruby.testing.SupportedTestFramework;
import org.junit.jupiter.api.Test;

import static org.jetbrains.plugins.ruby.cucumber.Host.definition;
import static org.jetbrains.plugins.ruby.cucumber.Host.parameterType;
import static org.jetbrains.plugins.ruby.cucumber.PluginTest.evaluate;
import static org.junit.jupiter.api.Assertions.*;

/** The rules, branches and error paths that the features rest on, by part. */
class RulesTest {
  /**
   * The same base as the default Host, so gem paths resolve alike in every host.
   */
  private static final Path APP = Path.of("/work/app");

  @Test
  void stepPatternOfEachKindOfArgument() {
    // In a single-quoted string \' gives a quote but \n stays a backslash and n, which is then
    // escaped to \\n; $ is escaped too.
    assertEquals("don't \\$1 a\\\\n", evaluate(new RStringLiteralImpl("'don\\'t $1 a\\n'")));
    // %(...) counts as double-quoted: / gives alternation, . and * are escaped, and (s) becomes
    // the optional group (?:s)?.
    assertEquals("one|two\\.\\* cuke(?:s)?", evaluate(new RDStringLiteralImpl("%(one/two.* cuke(s))")));
    // A | written in the source is escaped, so only / means alternation.
    assertEquals("a\\|b", evaluate(new RDStringLiteralImpl("\"a|b\"")));
    // The closing quote is escaped, so the string never ends and evaluation gives null.
    assertNull(evaluate(new RDStringLiteralImpl("\"dangling\\\"")));
    assertEquals("ls -l", evaluate(new RStringLiteralBase("`ls -l`", false)));
    // A call as argument evaluates to the call's name.
    assertEquals("pattern", evaluate(new RCall("pattern")));
  }

  @Test
  void cucumberExpressionsOfStandardTypesAndOfUndefinedNames() {
    Host host = new Host();
    // The second ParameterType has a positional string rather than name: and regexp: pairs, so
    // size stays undefined.
    host.steps(parameterType("color", "red"), new RCall("ParameterType", new RStringLiteralImpl("'size'")));
    // Undefined {size} stays as written, {} becomes (.*), and a defined name is replaced each time
    // it occurs.
    assertEquals("{size} (-?\\d+) (-?\\d*\\.?\\d+) ([^\\s]+) (.*) red red",
                 CucumberUtil.processCucumberExpressions("{size} {int} {float} {word} {} {color} {color}", host.project));
    // Only the shape of {string} is checked: it must start with (" and end with ').
    assertTrue(CucumberUtil.processCucumberExpressions("{string}", host.project).matches("\\(\".*'\\)"));
  }

  @Test
  void parameterTypeKeepsTheLastOfARepeatedKeyAndOnlyStringValues() {
    Host host = new Host();
    // name: appears twice and the last value, b, wins; the regexp is a regexp literal, not a
    // string, so it is dropped and neither name expands.
    RCall call = new RCall("ParameterType", new RAssoc("name", new RStringLiteralImpl("'a'")),
                           new RAssoc("name", new RStringLiteralImpl("'b'")),
                           new RAssoc("regexp", new RRegexpLiteral("/x/")));
    RStringLiteralImpl toB = new RStringLiteralImpl("'{b}'"), toA = new RStringLiteralImpl("'{a}'");
    host.steps(call, new RCall("Given", toB), new RCall("When", toA));
    assertEquals("{a} {b}", CucumberUtil.processCucumberExpressions("{a} {b}", host.project));
    // Range 2 to 3 in '{b}' covers b: index 0 is the quote, 1 the brace.
    CucumberRubyParameterTypeReference reference = new CucumberRubyParameterTypeReference(toB, TextRange.create(2, 3));
    assertNotNull(reference.resolve());
    // A fresh 'a' literal is not the resolved element, so isReferenceTo is false.
    assertFalse(reference.isReferenceTo(new RStringLiteralImpl("'a'")));
    // The name a was replaced by the later key, so {a} resolves to nothing.
    assertNull(new CucumberRubyParameterTypeReference(toA, TextRange.create(2, 3)).resolve());
  }

  @Test
  void gemVersionBounds() {
    // 0.3.10 passes where 0.3.6 fails, so versions compare part by part as numbers, not as text.
    assertTrue(CucumberUtil.checkIfVersionIsSupported("0.3.10"));
    assertFalse(CucumberUtil.checkIfVersionIsSupported("0.3.6"));
    // Support needs both a supported version and the gem attached to the module; each host here
    // lacks one of the two.
    assertFalse(CucumberUtil.isCucumberSupportEnabled(new Host(APP, "0.3.6", true, null).module));
    assertFalse(CucumberUtil.isCucumberSupportEnabled(new Host(APP, "0.4.0", false, null).module));
    // Expressions are on from cucumber 3, a pre-release included, and also when no cucumber gem
    // exists; only 2.4.0 keeps them off.
    for (String version : new String[]{"3.0.0.pre.2", "2.4.0", null}) {
      Host host = new Host(APP, version, false, null);
      RCall call = new RCall("Given", new RDStringLiteralImpl("\"x\""));
      host.steps(call);
      assertEquals(!"2.4.0".equals(version), CucumberUtil.isCucumberExpressionEnabled(call), version);
    }
  }

  @Test
  void snippetsOfTablesDocStringsAndOtherLanguages() throws Exception {
    StepDefinitionsSnippetsFactory factory = StepDefinitionsSnippetsFactory.getInstance();
    // The keyword Angenommen is expected to come out as When, the parentheses are escaped, and a
    // table whose only cell is blank gives an empty key list.
    assertEquals("When(/^a \\(cat\\)$/) do |table|\n  # table.hashes.keys # => []\n  pending\nend\n", factory.makeSnippet(
      new GherkinStep("Angenommen", "a (cat)", new GherkinTable(new GherkinTableRow(new GherkinTableCell("  "))))));
    // A doc string adds a string block argument and, unlike a table, no comment line.
    assertEquals("Then(/^a cat$/) do |string|\n  pending\nend\n", factory.makeSnippet(new GherkinStep("Then", "a cat", new GherkinPystring("\"\"\"x\"\"\""))));

    // myProvider is replaced through reflection by a provider that always throws, to reach the
    // factory's fallback path.
    Field provider = StepDefinitionsSnippetsFactory.class.getDeclaredField("myProvider");
    provider.setAccessible(true);
    Object original = provider.get(factory);
    provider.set(factory, (StepDefinitionsSnippetProvider)(keyword, name, argument) -> { throw new IllegalStateException(); });
    try {
      // The fallback keeps the step text literal: 5 does not become a group and there are no block
      // arguments.
      assertEquals("Given(/^I have 5 cukes$/) do\n  pending\nend\n", factory.makeSnippet(new GherkinStep("Given", "I have 5 cukes", null)));
    }
    finally {
      // Restored because getInstance hands out the same factory to other tests.
      provider.set(factory, original);
    }
  }

  @Test
  void rakeRunsWithoutCucumberWithOptionsAndOnARemoteInterpreter() throws Exception {
    RakeRunCommandLineModifierProvider provider = PluginTest.extension("rakeRunCommandLineModifierProvider", RakeRunCommandLineModifierProvider.class);
    Map<String, String> environment = new HashMap<>(Map.of("CUCUMBER_OPTS", "--tags @wip", "RUBYLIB", "lib"));
    // Without cucumber in the framework list the environment stays as it was.
    provider.processCommandLine(List.of(), environment);
    assertEquals(Map.of("CUCUMBER_OPTS", "--tags @wip", "RUBYLIB", "lib"), environment);
    provider.processCommandLine(List.of(SupportedTestFramework.CUCUMBER), environment);
    // The existing options are kept and the formatter options appended after a space.
    assertEquals("--tags @wip --expand --format Teamcity::Cucumber::Formatter", environment.get("CUCUMBER_OPTS"));

    Host host = new Host();
    PathMappingSettings mapping = new PathMappingSettings();
    // The local formatters folder maps to a remote path, so RUBYLIB must get the remote one, after
    // lib and the platform path separator.
    mapping.add(SupportedTestFramework.getFormattersFolder(), "/remote/formatters");
    provider.configureTestFrameworkSupport(environment, host.module.getSdk(), host.module, mapping);
    assertEquals("lib" + java.io.File.pathSeparator + "/remote/formatters", environment.get("RUBYLIB"));

    Host old = new Host(APP, "0.3.6", true, null);
    // Cucumber 0.3.6 is below the minimum, so the call throws, and its message names the minimum
    // version, 0.3.7.
    ExecutionException e = assertThrows(ExecutionException.class, () -> provider.configureTestFrameworkSupport(
      new HashMap<>(), old.module.getSdk(), old.module, new PathMappingSettings()));
    assertTrue(e.getMessage().contains("0.3.7"));
  }

  @Test
  void filesOutsideStepDefinitions() {
    Host host = new Host();
    // Any .rb file below step_definitions counts, nested ones too; a support file and a non-Ruby
    // file do not.
    assertTrue(CucumberUtil.isStepDefinitionLikeFile(host.file("features/step_definitions/web/nested.rb")));
    assertFalse(CucumberUtil.isStepDefinitionLikeFile(host.file("features/support/env.rb")));
    assertFalse(CucumberUtil.isStepDefinitionLikeFile(host.file("features/step_definitions/notes.txt")));
  }

  @Test
  void backgroundsBareKeywordsDoBlocksAndRailsWithoutScript() {
    GherkinStep step = new GherkinStep("Given", "a cat", null);
    // A step under a GherkinScenario built with true and an empty name must report no scenario
    // name, not an empty one.
    new GherkinScenario(true, "", step);
    assertNull(CucumberUtil.determineCurrentScenarioName(step));

    RCall bare = new RCall("Given");
    RCall inBlock = new RCall("Given", new RRegexpLiteral("/^a$/"));
    new Host().steps(new RCall("puts", bare), definition(inBlock));
    // A Given with no argument, nested inside puts, gives no step invocation from its parent.
    assertNull(CucumberUtil.getStepInvocation(bare.getParent()));
    assertEquals("Given(/^a$/)", CucumberUtil.getCucumberStepDefinitionName(inBlock));
    // A call placed in no file yields an empty list, not null.
    assertEquals(List.of(), CucumberUtil.getSameStepDefinitionList(new RCall("Given", new RDStringLiteralImpl("\"a\""))));

    // The Rails home is the app folder itself, which has no script/cucumber, so the preferred
    // executable is bin/cucumber inside the SDK's cucumber-1.0 gem folder.
    Host rails = new Host(APP, "1.0", true, APP);
    assertFalse(CucumberUtil.isCucumberScriptSupportInstalledInRailsProject(rails.module));
    assertEquals(APP.resolve("sdk/gems/cucumber-1.0/bin/cucumber").toString(),
                 CucumberUtil.determinePreferredCucumberExecutablePath(rails.module, null));
    assertTrue(CucumberUtil.isCucumberScriptSupportInstalledInRailsProject(new Host().module));
  }
}
