package com.drarotro.easycapture.core.business.document.builder.usergroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of a DMS configuration whose users may see an index of a template.
 */
public class DMSUserGroupConfig {

  private String idDMSConfig;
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
