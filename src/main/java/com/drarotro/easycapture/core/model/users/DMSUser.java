package com.drarotro.easycapture.core.model.users;

import java.util.ArrayList;
import java.util.List;

/**
 * A user who comes from a DMS, known by the DMS config he belongs to.
 */
public class DMSUser extends OBUser {

  private String idDMSConfig;
  /** His groups in the DMS, as last refreshed from it. */
  private List<String> groups = new ArrayList<>();

  public String getIdDMSConfig() {
    return idDMSConfig;
  }

  public void setIdDMSConfig(String idDMSConfig) {
    this.idDMSConfig = idDMSConfig;
  }

  public List<String> getGroups() {
    return groups;
  }

  public void setGroups(List<String> groups) {
    this.groups = groups;
  }
}
