package com.drarotro.common.services.ftp;

/**
 * The FTP catalogue cannot be reached, or refused an operation.
 */
public class OBFTPException extends Exception {

  public OBFTPException(String message, Throwable cause) {
    super(message, cause);
  }
}
