/*
 * Static helpers that let the Ruby Cucumber support decide whether Cucumber is usable in a module,
 * find the executable to run, and recognise step definitions, parameter type declarations and step
 * invocations in Ruby PSI. They also turn Cucumber expressions into regular expressions. Gem
 * checks go through GemUtil and GemSearchUtil and compare gem versions with VersionComparatorUtil
 * against fixed minimum versions. The step-related methods build on getStepCall, which unwraps a
 * do-block and climbs to an enclosing call whose call type marks it as a step definition.
 * Expression conversion first substitutes the standard parameter types, then user-defined ones
 * looked up in RubyCucumberParameterTypeIndex.
 */
package org.jetbrains.plugins.ruby.cucumber;

import com.intellij.lang.findUsages.DescriptiveNameUtil;
import com.intellij.navigation.ItemPresentation;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ProjectRootModificationTracker;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.text.VersionComparatorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.psi.GherkinScenario;
import org.jetbrains.plugins.cucumber.psi.GherkinStepsHolder;
import org.jetbrains.plugins.cucumber.steps.AbstractStepDefinition;
import org.jetbrains.plugins.cucumber.steps.CucumberStepsIndex;
import org.jetbrains.plugins.ruby.cucumber.ruby.CucumberParameterTypeCallType;
import org.jetbrains.plugins.ruby.cucumber.ruby.RubyCucumberCallType;
import org.jetbrains.plugins.ruby.cucumber.ruby.RubyCucumberParameterTypeIndex;
import org.jetbrains.plugins.ruby.cucumber.settings.CucumberRubySettings;
import org.jetbrains.plugins.ruby.gem.GemInfo;
import org.jetbrains.plugins.ruby.gem.GemUtil;
import org.jetbrains.plugins.ruby.gem.RubyGemExecutionContext;
import org.jetbrains.plugins.ruby.gem.util.GemSearchUtil;
import org.jetbrains.plugins.ruby.rails.RailsUtil;
import org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RBaseString;
import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RRegexpLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RDoBlockCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.utils.RubyVirtualFileScanner;

@SuppressWarnings({"MagicCharacter"})
public class CucumberUtil {

  @NonNls public static final String CUCUMBER_RAILS_SCRIPT_NAME = "cucumber";

  @NonNls public static final String CUCUMBER_GEM_NAME = "cucumber";

  @NonNls public static final String CUCUMBER_RAILS_GEM_NAME = "cucumber-rails";

  @NonNls public static final String[] CUCUMBER_GEM_NAMES = { CUCUMBER_GEM_NAME };

  @NonNls public static final String[] CUCUMBER_RAILS_GEM_NAMES = { CUCUMBER_RAILS_GEM_NAME };

  @NonNls public static final String[] CUCUMBER_RAILS_PLUGIN_NAMES = { "cucumber-rails" };

  @NonNls public static final String CUCUMBER_GEM_EXECUTABLE = "cucumber";

  @NonNls public static final String CUCUMBER_OPTS_ENV_KEY = "CUCUMBER_OPTS";

  @NonNls public static final String INIT_GENERATOR_NAME = "cucumber";
  @NonNls public static final String INIT_GENERATOR_RAILS_3_NAME = "cucumber:install";

  @NonNls public static final String STEP_DEFINITIONS_DIR_NAME = "step_definitions";
  // Plugin names checked together with CUCUMBER_GEM_NAMES in isCucumberSupportEnabled.
  private static final String[] CUCUMBER_PLUGIN_NAMES = {"cucumber"};

  private CucumberUtil() {
  }

  // Returns true when the module has no Rails application home URL, so only a Rails app must have
  // a generated cucumber script for this check to pass.
  public static boolean isCucumberScriptSupportInstalledInRailsProject(@NotNull Module module) {
    final String appHomeDirPathUrl = RailsFacetUtil.getRailsAppHomeDirPathUrl(module);
    if (appHomeDirPathUrl == null) return true;

    return getRailsCucumberScriptExecutablePath(module) != null;
  }

  @Nullable
  private static String getRailsCucumberScriptExecutablePath(@NotNull Module module) {
    return RailsUtil.getRailsScriptExecutablePath(module, CUCUMBER_RAILS_SCRIPT_NAME);
  }

  // Null and non-Ruby files are rejected before the directory walk.
  public static boolean isStepDefinitionLikeFile(@Nullable VirtualFile file) {
    if (file == null || !RubyVirtualFileScanner.isRubyFile(file)) return false;

    return isFileUnderStepDefinitionsRoot(file);
  }

  // Walks every ancestor, starting at the parent, so features/step_definitions/web/steps.rb also
  // counts; the file's own name is never compared.
  public static boolean isFileUnderStepDefinitionsRoot(@NotNull final VirtualFile file) {
    VirtualFile current = file.getParent();
    while (current != null) {
      if (STEP_DEFINITIONS_DIR_NAME.equals(current.getName())) return true;
      current = current.getParent();
    }
    return false;
  }

  // Without a Rails facet the answer is false before any gem or plugin lookup is made.
  public static boolean isCucumberRailsSupportProbablyEnabled(@NotNull Module module, @NotNull Sdk sdk) {
    if (!RailsFacetUtil.hasRailsSupport(module)) return false;
    return GemUtil.isGemOrRailsPluginSupportProbablyEnabled(module, sdk, CUCUMBER_RAILS_GEM_NAMES, CUCUMBER_RAILS_PLUGIN_NAMES);
  }

  // Outcomes: support disabled gives false; enabled with no cucumber gem found gives true; enabled
  // with a gem found gives the result of the version check.
  public static boolean isCucumberSupportEnabled(@NotNull Module module) {
    final boolean supportEnabled = GemUtil.isGemOrRailsPluginSupportEnabled(module, CUCUMBER_GEM_NAMES, CUCUMBER_PLUGIN_NAMES);
    if (supportEnabled) {
      final GemInfo gemInfo = getAttachedCucumberGem(module);
      if (gemInfo != null) {
        return checkIfVersionIsSupported(gemInfo.getVersion());
      }
    }

    return supportEnabled;
  }

  @Nullable
  public static GemInfo getAttachedCucumberGem(@NotNull Module module) {
    return GemSearchUtil.findGemEx(module, CUCUMBER_GEM_NAME);
  }

  @Nullable
  public static GemInfo findLatestCucumberGemIn(@Nullable final Module module, @Nullable Sdk sdk) {
    // A null SDK returns null without searching; the module may be null and is passed through to
    // the search.
    return sdk == null
           ? null
           : GemSearchUtil.findGem(module, sdk, CUCUMBER_GEM_NAME);
  }

  // Compares against getMinimalSupportedVersion, e.g. "0.3.6" gives false while "0.3.7" and
  // "0.4.0" give true.
  public static boolean checkIfVersionIsSupported(final String cucumberGemVersion) {
    return VersionComparatorUtil.compare(cucumberGemVersion, getMinimalSupportedVersion()) >= 0;
  }

  public static String getMinimalSupportedVersion() {
    return "0.3.7";
  }

  @Nullable
  public static String determinePreferredCucumberExecutablePath(final @Nullable Module module, final @Nullable Sdk alternativeSdk) {
    if (module != null && RailsFacetUtil.hasRailsSupport(module)) {
      String cucumberCreatedByGenerator = getRailsCucumberScriptExecutablePath(module);
      if (cucumberCreatedByGenerator != null) {
        return cucumberCreatedByGenerator;
      }
    }

    // An explicitly passed SDK takes precedence over the module's Ruby SDK; with neither module
    // nor SDK the result is null.
    Sdk sdk = alternativeSdk != null ? alternativeSdk
              : module != null ? RModuleUtil.getInstance().findRubySdkForModule(module)
                                : null;
    return sdk != null
           ? getCucumberGemExecutablePath(module, sdk)
           : null;
  }

  @Nullable
  private static String getCucumberGemExecutablePath(@Nullable Module module, @NotNull Sdk sdk) {
    return RubyGemExecutionContext.getScriptPath(sdk, module, CUCUMBER_GEM_NAME, CUCUMBER_GEM_EXECUTABLE);
  }

  public static final String GENERATOR_SPORK_OPTION = "--spork";
  public static final String GENERATOR_RSPEC_OPTION = "--rspec";
  public static final String GENERATOR_CAPYBARA_OPTION = "--capybara";
  public static final String GENERATOR_WEBRAT_OPTION = "--webrat";
  public static final String GENERATOR_TESTUNIT_OPTION = "--testunit";

  public static final String CUCUMBER_COLOR_MODE_OPTION = "--color";

  // Always emits the test-framework option, then the optional spork flag, then the backend option,
  // e.g. (true, false, true) gives "--rspec --capybara" and (false, true, false) gives "--testunit
  // --spork --webrat".
  public static String getArguments(boolean useRSpec, boolean useSpork, boolean capybaraBackend) {
    StringBuilder buf = new StringBuilder();
    buf.append(useRSpec ? GENERATOR_RSPEC_OPTION : GENERATOR_TESTUNIT_OPTION);
    if (useSpork) {
      buf.append(' ').append(GENERATOR_SPORK_OPTION);
    }
    buf.append(' ').append(capybaraBackend ? GENERATOR_CAPYBARA_OPTION : GENERATOR_WEBRAT_OPTION);
    return buf.toString();
  }

  // Command names that getStepInvocation accepts as a step being called from Ruby code.
  public static final List<String> CUCUMBER_STEP_PREFIXES = Arrays.asList("And", "Then", "When", "Given", "But", "step");

  // Looks for the nearest steps holder including the element itself; a Background yields null
  // rather than its name.
  @Nullable
  public static String determineCurrentScenarioName(@NotNull PsiElement element) {
    final GherkinStepsHolder parentScenario = PsiTreeUtil.getNonStrictParentOfType(element, GherkinStepsHolder.class);
    if (parentScenario == null) return null;

    if (parentScenario instanceof GherkinScenario && ((GherkinScenario)parentScenario).isBackground()) return null;

    return parentScenario.getScenarioName();
  }

  public static boolean isParameterTypeDeclaration(@Nullable PsiElement element) {
    // Only a Ruby call whose call type is the parameter type declaration type qualifies.
    if (!(element instanceof RCall)) return false;
    RCall call = (RCall)element;
    return call.getCallType() instanceof CucumberParameterTypeCallType;
  }

  public static boolean isCucumberStepDefinition(@Nullable PsiElement element) {
    // A do-block form is unwrapped so its call is checked; any other non-call element gives false.
    if (element instanceof RDoBlockCall) {
      element = ((RDoBlockCall)element).getCall();
    }

    if (element instanceof RCall) {
      RCall call = (RCall)element;
      return call.getCallType() instanceof RubyCucumberCallType;
    }
    return false;
  }

  // Returns the content of a string or regexp literal and null for any other element kind.
  @Nullable
  public static String getStepNameFromStepCall(@NotNull final PsiElement element) {
    if (element instanceof RBaseString) {
      return ((RBaseString)element).getContent();
    }
    else if (element instanceof RRegexpLiteral) {
      return ((RRegexpLiteral)element).getContent();
    }

    return null;
  }

  @Nullable
  public static String getCucumberStepDefinitionName(@Nullable PsiElement element) {
    // getStepCall may climb from an inner element, so element can be something inside the step
    // call.
    RCall call = getStepCall(element);
    if (element == null || call == null) return null;
    // For a do-block form, the name comes from the descriptive name of the do-block around the call.
    // Otherwise the first call argument is used as the step text.
    if (call.getParent() instanceof RDoBlockCall) {
      return getDescriptiveName(call.getParent());
    }
    // Without a do-block parent the first call argument is taken as the step text.
    PsiElement parameter = call.getArguments().get(0);
    return getStepNameFromStepCall(parameter);
  }

  @NotNull
  private static String getDescriptiveName(@NotNull PsiElement element) {
    // When the descriptive name is empty, the presentable text of a navigation item is used
    // instead, and "" stands in for a null text.
    String res = DescriptiveNameUtil.getDescriptiveName(element);
    if (res.isEmpty() && element instanceof NavigationItem) {
      ItemPresentation presentation = ((NavigationItem)element).getPresentation();
      if (presentation != null) {
        return StringUtil.notNullize(presentation.getPresentableText(), "");
      }
    }
    return res;
  }

  // Resolves an element to the step definition call it belongs to, or null when the enclosing call
  // is not a Cucumber step definition.
  @Nullable
  public static RCall getStepCall(@Nullable PsiElement element) {
    if (element instanceof RDoBlockCall) {
      element = ((RDoBlockCall)element).getCall();
    }
    // A non-call element climbs to its nearest enclosing call through stubs or PSI, so a literal
    // inside a step definition resolves to that definition.
    final RCall call = element instanceof RCall ? (RCall)element : PsiTreeUtil.getStubOrPsiParentOfType(element, RCall.class);
    return call != null && call.getCallType() instanceof RubyCucumberCallType ? call : null;
  }

  @Nullable
  public static RCall getStepInvocation(PsiElement element) {
    final RCall call = PsiTreeUtil.getParentOfType(element, RCall.class);
    if (call != null && call.getArguments().size() >= 1 && CUCUMBER_STEP_PREFIXES.contains(call.getCommand())) {
      return call;
    }
    return null;
  }

  // Finds step definitions in the module indexed with the same regexp; anything other than a
  // single regexp-literal argument gives a new empty list.
  public static List<AbstractStepDefinition> getSameStepDefinitionList(@NotNull final PsiElement stepDefinition) {
    Module module = ModuleUtilCore.findModuleForPsiElement(stepDefinition);
    if (module != null) {
      RCall call = getStepCall(stepDefinition);
      if (call != null && call.getArguments().size() == 1) {
        PsiElement patternElement = call.getArguments().get(0);
        if (patternElement instanceof RRegexpLiteral) {
          RRegexpLiteral regexp = (RRegexpLiteral)patternElement;
          return CucumberStepsIndex.getInstance(call.getProject()).findStepDefinitionsByPattern(regexp.getContent(), module);
        }
      }
    }

    return new ArrayList<AbstractStepDefinition>();
  }

  public static boolean isCucumberExpressionEnabled(@NotNull PsiElement context) {
    Module module = ModuleUtilCore.findModuleForPsiElement(context);
    // Without a module, Cucumber expressions are assumed to be on.
    if (module == null) return true;
    // check cucumber version
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      GemInfo gem = GemSearchUtil.findGem(module, "cucumber");
      // A missing cucumber gem counts as new enough; otherwise the version must be at least
      // CUCUMBER_EXPRESSION_START_VERSION.
      boolean result = gem == null || VersionComparatorUtil.compare(gem.getVersion(), CUCUMBER_EXPRESSION_START_VERSION) >= 0;
      return CachedValueProvider.Result.create(result, ProjectRootModificationTracker.getInstance(module.getProject()));
    });
  }

  public static final String CUCUMBER_EXPRESSION_START_VERSION = "3.0.0.pre.2";

  // Escapes backslash, $, ^, * and . so step text matches them literally; backslashes go first so
  // the ones added later are not doubled, e.g. "a.b$" becomes "a\.b\$".
  public static String processRegexpSymbols(String stepPattern) {
    return stepPattern
      .replaceAll("\\\\", "\\\\\\\\")
      .replaceAll("\\$", "\\\\\\$")
      .replaceAll("\\^", "\\\\^")
      .replaceAll("\\*", "\\\\*")
      .replaceAll("\\.", "\\\\.");
  }

  public static String processCucumberExpressions(@NotNull String stepPattern, @NotNull Project project) {
    stepPattern = processStandardCucumberExpressions(stepPattern);
    StringBuilder result = new StringBuilder(stepPattern);

    boolean cucumberExpressionFound;
    do {
      cucumberExpressionFound = false;
      Matcher matcher = PARAMETER_TYPE_PATTERN.matcher(result);
      // The greedy leading .* makes the single group capture the last {name} in the text.
      if (matcher.matches()) {
        GlobalSearchScope globalSearchScope = GlobalSearchScope.allScope(project);
        // The pattern has one group, so this runs once per pass with i equal to 1.
        for (int i = matcher.groupCount(); i > 0; --i) {
          String parameterName = matcher.group(i);
          RCall parameterTypeCall = RubyCucumberParameterTypeIndex.findParamType(project, globalSearchScope, parameterName);
          if (parameterTypeCall != null && (parameterTypeCall.getCallType() instanceof CucumberParameterTypeCallType)) {
            CucumberParameterTypeCallType parameterTypeCallType = (CucumberParameterTypeCallType)parameterTypeCall.getCallType();
            String parameterValue = parameterTypeCallType.getCallData(parameterTypeCall).getRegexp();
            if (parameterValue != null) {
              cucumberExpressionFound = true;
              int start = matcher.start(i);
              int end = matcher.end(i);
              // The group excludes the braces, so start-1 and end+1 widen the range to replace
              // "{color}" as a whole.
              result.replace(start - 1, end + 1, parameterValue);
            }
          }
        }
      }
    }
    while (cucumberExpressionFound);
    return result.toString();
  }

  private static String processStandardCucumberExpressions(String stepPattern) {
    for (Map.Entry<String, String> entry: org.jetbrains.plugins.cucumber.CucumberUtil.STANDARD_PARAMETER_TYPES.entrySet()) {
      // "{key}" becomes the type's regexp in parentheses; backslashes in that regexp are doubled
      // because replaceAll would otherwise read them as escapes in the replacement.
      stepPattern = stepPattern.replaceAll("\\{" + entry.getKey() + "}", "(" + entry.getValue().replaceAll("\\\\", "\\\\\\\\") +
                                                                              ")");
    }
    return stepPattern;
  }

  // Climbs until the parent is a directory named "gems" and takes the child under it as the gem
  // directory; returns null when no such ancestor exists.
  private static String getGemName(VirtualFile file) {
    VirtualFile parent = file.getParent();
    while (parent != null && !parent.getName().equals("gems")) {
      file = parent;
      parent = file.getParent();
    }
    if (parent == null) return null;

    // The version suffix is cut at the last dash, e.g. "cucumber-rails-1.4.0" gives
    // "cucumber-rails"; a name with no dash or only a leading one gives null.
    int delimiterPos = file.getName().lastIndexOf("-");
    if (delimiterPos > 0) {
      return file.getName().substring(0, delimiterPos);
    }
    return null;
  }

  public static boolean enabledStepDefinition(@NotNull PsiElement element) {
    // An element with no backing virtual file is never treated as an enabled step definition.
    final VirtualFile file = element.getContainingFile().getVirtualFile();
    if (file == null) return false;

    String gemName = getGemName(file);

    /* not inside a gem: always processed */
    if (gemName == null) return true;

    /* gem file: only if the gem is selected in settings */
    return CucumberRubySettings.getInstance().getGemsToImportStepDefs().contains(gemName);
  }

  // Converts a Cucumber expression to regexp alternation: each '/' becomes '|' and each literal
  // '|' becomes "\|", e.g. "cucumber/gherkin" gives "cucumber|gherkin" and "a|b" gives "a\|b".
  public static String processExpressionOrOperator(@NotNull String cucumberExpression) {
    cucumberExpression = org.jetbrains.plugins.cucumber.CucumberUtil.replaceNotNecessaryTextTemplateByRegexp(cucumberExpression);

    StringBuilder result = new StringBuilder();
    for (int i = 0; i < cucumberExpression.length(); ++i) {
      char c = cucumberExpression.charAt(i);
      if (c == '/') {
        result.append('|');
      }
      else if (c == '|') {
        result.append("\\|");
      }
      else {
        result.append(c);
      }
    }
    return result.toString();
  }

  // Used with matches(), so the whole text must contain at least one {...} with no '}' inside the
  // braces.
  private final static Pattern PARAMETER_TYPE_PATTERN = Pattern.compile(".*\\{([^}]+)}.*");
}
