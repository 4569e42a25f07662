package com.drarotro.easycapture.core.model.exceptions;

/**
 * A stored object asked by its id does not exist.
 */
public class OBObjectNotFoundException extends OBException {

  public OBObjectNotFoundException(String message) {
    super(message);
  }
}
