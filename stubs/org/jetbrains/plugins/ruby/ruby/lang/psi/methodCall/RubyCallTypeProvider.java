// Stand-in for the Ruby host: the extension that registers call types.
package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall;

public interface RubyCallTypeProvider {
  void registerCallTypes(RubyCallTypeRegistry registry);
}
