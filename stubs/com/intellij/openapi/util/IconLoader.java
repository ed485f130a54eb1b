// Stand-in for the IDE platform: loads an icon from a class's resource.
package com.intellij.openapi.util;

import java.net.URL;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconLoader {
  public static Icon getIcon(String path, Class<?> aClass) {
    URL url = aClass.getResource(path);
    return url == null ? null : new ImageIcon(url);
  }
}
