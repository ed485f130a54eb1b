// Stand-in for the IDE platform: logs through java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger myLogger;

  private Logger(java.util.logging.Logger logger) {
    myLogger = logger;
  }

  public static Logger getInstance(Class<?> aClass) {
    return new Logger(java.util.logging.Logger.getLogger(aClass.getName()));
  }

  public void warn(String message, Throwable t) {
    myLogger.log(Level.WARNING, message, t);
  }
}
