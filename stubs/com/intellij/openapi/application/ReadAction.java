// Stand-in for the IDE platform: the stand-in host has one thread, so a read action just runs.
package com.intellij.openapi.application;

import java.util.function.Supplier;

public final class ReadAction {
  public static <T> T compute(Supplier<T> computation) {
    return computation.get();
  }
}
