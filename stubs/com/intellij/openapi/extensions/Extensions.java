// Stand-in for the IDE platform: reads what META-INF/plugin.xml registers, as the IDE does when
// it loads a plugin.
package com.intellij.openapi.extensions;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Extensions {
  private static final Map<String, List<Object>> ourExtensions = new ConcurrentHashMap<>();

  /** The given attribute of every element named tag in the META-INF/plugin.xml files of the class path. */
  public static List<String> getClassNames(String tag, String attribute) {
    List<String> result = new ArrayList<>();
    try {
      Enumeration<URL> descriptors = Extensions.class.getClassLoader().getResources("META-INF/plugin.xml");
      while (descriptors.hasMoreElements()) {
        try (InputStream in = descriptors.nextElement().openStream()) {
          NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(tag);
          for (int i = 0; i < elements.getLength(); i++) {
            result.add(((Element)elements.item(i)).getAttribute(attribute));
          }
        }
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read META-INF/plugin.xml", e);
    }
    return result;
  }

  /** One instance of each implementation that plugin.xml registers under the tag. */
  public static <T> List<T> getExtensions(String tag, Class<T> type) {
    return ourExtensions.computeIfAbsent(tag, t -> getClassNames(t, "implementation").stream().map(Extensions::instantiate).toList())
      .stream().map(type::cast).toList();
  }

  public static Object instantiate(String className) {
    try {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + className, e);
    }
  }
}
