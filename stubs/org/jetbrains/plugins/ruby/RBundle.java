// Stand-in for the Ruby host: its message bundle.
package org.jetbrains.plugins.ruby;

import java.util.ResourceBundle;

public final class RBundle {
  public static String message(String key) {
    return ResourceBundle.getBundle("messages.RBundle").getString(key);
  }
}
