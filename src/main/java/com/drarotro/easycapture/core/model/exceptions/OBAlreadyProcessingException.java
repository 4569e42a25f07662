package com.drarotro.easycapture.core.model.exceptions;

/**
 * A long task is asked while one of its kind still runs in the host context.
 */
public class OBAlreadyProcessingException extends OBException {

  public OBAlreadyProcessingException(String message) {
    super(message);
  }
}
