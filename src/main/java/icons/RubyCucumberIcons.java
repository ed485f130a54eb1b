/*
 * Loads the plugin's two icons into static constants when the class initializes, each resolved
 * through IconLoader against a resource path relative to this class.
 */
package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public final class RubyCucumberIcons {
    private static Icon load(String path) {
        return IconLoader.getIcon(path, RubyCucumberIcons.class);
    }

    public final static Icon RunConfiguration = load("/org/jetbrains/plugins/ruby/cucumber/runConfiguration.png");
    public final static Icon Step_definition_file = load("/org/jetbrains/plugins/ruby/cucumber/step_definition_file.png");
}
