/*
 * Wraps an SLF4J logger so that every line gets the marker fixed at construction and a domain
 * prefix. The prefix is computed once from the constructor's host context, or per call by the
 * methods that take a HostContext, which then ignore the stored one.
 */
package com.drarotro.common.utils.log;

import com.drarotro.easycapture.context.HostContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

/**
 * Logger whose messages carry the domain of their host context, when it has one.
 */
public class OBLogger {

  private final Logger logger;
  private final String prefix;
  private final Marker marker;

  public OBLogger(Class<?> clazz) {
    this(clazz, null);
  }

  public OBLogger(Class<?> clazz, HostContext hostContext) {
    this(clazz, hostContext, null);
  }

  /** A logger whose lines carry the marker of their subject. */
  public OBLogger(Class<?> clazz, HostContext hostContext, OBMarkerContext markerContext) {
    this.logger = LoggerFactory.getLogger(clazz);
    this.prefix = prefix(hostContext);
    this.marker = markerContext == null ? null : markerContext.getMarker();
  }

  /**
   * No context gives no prefix; domain d gives "[d] ", so "started" logs as "[d] started".
   */
  private static String prefix(HostContext hostContext) {
    return hostContext == null ? "" : "[" + hostContext.getDomain() + "] ";
  }

  /**
   * The prefix is concatenated even when the level is off; the args only fill the message's {}
   * placeholders.
   */
  public void debug(String message, Object... args) {
    logger.debug(marker, prefix + message, args);
  }

  public void debug(HostContext hostContext, String message, Object... args) {
    logger.debug(marker, prefix(hostContext) + message, args);
  }

  public void info(String message, Object... args) {
    logger.info(marker, prefix + message, args);
  }

  public void warn(String message, Object... args) {
    logger.warn(marker, prefix + message, args);
  }

  public void error(String message, Object... args) {
    logger.error(marker, prefix + message, args);
  }

  /**
   * Passing the throwable as the last argument makes SLF4J log its stack trace.
   */
  public void error(HostContext hostContext, String message, Throwable throwable) {
    logger.error(marker, prefix(hostContext) + message, throwable);
  }
}
