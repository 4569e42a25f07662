package com.drarotro.common.license.qlm.exception;

/**
 * The licence server's answer does not carry a valid signature.
 */
public class QLMInvalidSignatureException extends Exception {

  public QLMInvalidSignatureException(String message) {
    super(message);
  }
}
