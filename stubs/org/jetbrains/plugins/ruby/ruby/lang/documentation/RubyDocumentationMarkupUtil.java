// Stand-in for the Ruby host: documentation markup.
package org.jetbrains.plugins.ruby.ruby.lang.documentation;

public final class RubyDocumentationMarkupUtil {
  public static void appendCode(StringBuilder builder, String code) {
    builder.append("<code>").append(code).append("</code>");
  }
}
