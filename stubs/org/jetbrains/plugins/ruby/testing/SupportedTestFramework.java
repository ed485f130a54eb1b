// Stand-in for the Ruby host: the test frameworks that a rake run may use.
package org.jetbrains.plugins.ruby.testing;

public enum SupportedTestFramework {
  CUCUMBER;

  /** The folder where the Ruby host keeps its test-runner formatters: the setting ruby.test.formatters. */
  public static String getFormattersFolder() {
    return System.getProperty("ruby.test.formatters", System.getProperty("user.home") + "/.ruby-host/formatters");
  }
}
