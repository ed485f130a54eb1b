// Stand-in for the Ruby host: the call types that the providers of plugin.xml register, by command.
package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall;

import com.intellij.openapi.extensions.Extensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RubyCallTypeRegistry {
  private static RubyCallTypeRegistry ourInstance;
  private final Map<String, List<RubyCallType<?>>> myTypes = new HashMap<>();

  public static synchronized RubyCallTypeRegistry getInstance() {
    if (ourInstance == null) {
      ourInstance = new RubyCallTypeRegistry();
      for (RubyCallTypeProvider provider : Extensions.getExtensions("rubyCallTypeProvider", RubyCallTypeProvider.class)) {
        provider.registerCallTypes(ourInstance);
      }
    }
    return ourInstance;
  }

  public void registerCallType(RubyCallType<?> type) {
    myTypes.computeIfAbsent(type.getName(), name -> new ArrayList<>()).add(type);
  }

  public void registerCallTypes(RubyCallType<?>[] types) {
    for (RubyCallType<?> type : types) {
      registerCallType(type);
    }
  }

  public RubyCallType<?> findCallType(RCall call) {
    for (RubyCallType<?> type : myTypes.getOrDefault(call.getCommand(), List.of())) {
      if (type.isCompatible(call)) return type;
    }
    return null;
  }
}
