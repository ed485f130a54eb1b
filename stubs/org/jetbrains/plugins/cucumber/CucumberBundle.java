// Stand-in for the Gherkin host: its message bundle.
package org.jetbrains.plugins.cucumber;

import java.util.ResourceBundle;

public final class CucumberBundle {
  public static String message(String key) {
    return ResourceBundle.getBundle("messages.CucumberBundle").getString(key);
  }
}
