package com.drarotro.easycapture.core.model.output.dms;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document or folder of a DMS: its id there, its name, and the DMS config it belongs to.
 */
public class DMSItem {

  private String idDMS;
  private String name;
  private String idDMSConfig;

  @JsonProperty("idDMS")
  public String getIDDMS() {
    return idDMS;
  }

  @JsonProperty("idDMS")
  @JsonAlias("id")
  public void setIDDMS(String idDMS) {
    this.idDMS = idDMS;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getIdDMSConfig() {
    return idDMSConfig;
  }

  public void setIdDMSConfig(String idDMSConfig) {
    this.idDMSConfig = idDMSConfig;
  }

  @JsonProperty(access = JsonProperty.Access.READ_ONLY)
  public boolean isFolder() {
    return false;
  }
}
