package com.drarotro.common.license.qlm.exception;

/**
 * The licence server refuses the licence, with its reason.
 */
public class QLMInvalidLicenceException extends Exception {

  public QLMInvalidLicenceException(String message) {
    super(message);
  }
}
