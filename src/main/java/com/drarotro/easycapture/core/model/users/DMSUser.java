package com.drarotro.easycapture.core.model.users;

/**
 * A user who comes from a DMS, known by the DMS config he belongs to.
 */
public class DMSUser extends OBUser {

  private String idDMSConfig;

  public String getIdDMSConfig() {
    return idDMSConfig;
  }

  public void setIdDMSConfig(String idDMSConfig) {
    this.idDMSConfig = idDMSConfig;
  }
}
