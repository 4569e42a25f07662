package com.drarotro.easycapture.core.model.exceptions;

/**
 * A request that the capture server refuses, with the reason as its message.
 */
public class OBException extends Exception {

  public OBException(String message) {
    super(message);
  }
}
