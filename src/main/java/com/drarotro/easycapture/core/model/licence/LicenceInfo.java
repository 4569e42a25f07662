package com.drarotro.easycapture.core.model.licence;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

/**
 * A licence activated for a host context by the licence server, with the documents counted in it.
 */
public class LicenceInfo extends OBRecordableObject {

  public static final String COLLECTION = "licences";

  private String activationKey;
  private int documentsCount;

  public String getActivationKey() {
    return activationKey;
  }

  public void setActivationKey(String activationKey) {
    this.activationKey = activationKey;
  }

  public int getDocumentsCount() {
    return documentsCount;
  }

  public void setDocumentsCount(int documentsCount) {
    this.documentsCount = documentsCount;
  }
}
