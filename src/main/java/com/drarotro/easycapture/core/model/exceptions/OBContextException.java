package com.drarotro.easycapture.core.model.exceptions;

/**
 * The host context of a domain cannot be had: the domain is not served.
 */
public class OBContextException extends OBException {

  public OBContextException(String message) {
    super(message);
  }
}
