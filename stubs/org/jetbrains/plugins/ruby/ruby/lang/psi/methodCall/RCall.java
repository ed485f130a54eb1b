// Stand-in for the Ruby host: a call `command(arguments)`, built by hand.
package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public class RCall extends PsiElementBase implements RPossibleCall {
  private final String myCommand;
  private final List<RPsiElement> myArguments;

  public RCall(String command, RPsiElement... arguments) {
    super(arguments.length == 0 ? command
          : command + "(" + Arrays.stream(arguments).map(PsiElement::getText).collect(Collectors.joining(", ")) + ")", arguments);
    myCommand = command;
    myArguments = List.of(arguments);
  }

  public String getCommand() {
    return myCommand;
  }

  public List<RPsiElement> getArguments() {
    return myArguments;
  }

  /** The registered call type for the command that is compatible with this call, or null. */
  public RubyCallType<?> getCallType() {
    return RubyCallTypeRegistry.getInstance().findCallType(this);
  }
}
