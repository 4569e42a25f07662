package com.drarotro.easycapture.core.actors.context.input.dms;

/**
 * The key of an input of a host context: "<DMS config id>:<input folder id in that DMS>".
 */
public record DMSInputKey(String key) {

  public DMSInputKey(String idDMSConfig, String idInput) {
    this(idDMSConfig + ":" + idInput);
  }

  public String idDMSConfig() {
    return key.substring(0, key.indexOf(':'));
  }

  public String idInput() {
    return key.substring(key.indexOf(':') + 1);
  }
}
