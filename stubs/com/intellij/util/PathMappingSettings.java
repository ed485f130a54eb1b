// Stand-in for the IDE platform: maps local path prefixes to remote ones.
package com.intellij.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class PathMappingSettings {
  private final Map<String, String> myMappings = new LinkedHashMap<>();

  public void add(String localRoot, String remoteRoot) {
    myMappings.put(localRoot, remoteRoot);
  }

  public String convertToRemote(String localPath) {
    for (Map.Entry<String, String> mapping : myMappings.entrySet()) {
      if (localPath.startsWith(mapping.getKey())) {
        return mapping.getValue() + localPath.substring(mapping.getKey().length());
      }
    }
    return localPath;
  }
}
