package com.drarotro.common.utils.log;

import com.drarotro.easycapture.context.HostContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger whose messages carry the domain of their host context, when it has one.
 */
public class OBLogger {

  private final Logger logger;
  private final String prefix;

  public OBLogger(Class<?> clazz) {
    this(clazz, null);
  }

  public OBLogger(Class<?> clazz, HostContext hostContext) {
    this.logger = LoggerFactory.getLogger(clazz);
    this.prefix = prefix(hostContext);
  }

  private static String prefix(HostContext hostContext) {
    return hostContext == null ? "" : "[" + hostContext.getDomain() + "] ";
  }

  public void debug(String message, Object... args) {
    logger.debug(prefix + message, args);
  }

  public void debug(HostContext hostContext, String message, Object... args) {
    logger.debug(prefix(hostContext) + message, args);
  }

  public void info(String message, Object... args) {
    logger.info(prefix + message, args);
  }

  public void warn(String message, Object... args) {
    logger.warn(prefix + message, args);
  }

  public void error(String message, Object... args) {
    logger.error(prefix + message, args);
  }

  public void error(HostContext hostContext, String message, Throwable throwable) {
    logger.error(prefix(hostContext) + message, throwable);
  }
}
