package com.drarotro.easycapture.core.model.output.dms;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

/**
 * The connection to a DMS server.
 */
public class DMSConfig extends OBRecordableObject {

  private String apiKey;

  public String getApiKey() {
    return apiKey;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }
}
