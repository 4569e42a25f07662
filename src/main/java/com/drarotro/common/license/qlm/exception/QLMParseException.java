package com.drarotro.common.license.qlm.exception;

/**
 * The licence server's answer cannot be read.
 */
public class QLMParseException extends Exception {

  public QLMParseException(String message) {
    super(message);
  }
}
