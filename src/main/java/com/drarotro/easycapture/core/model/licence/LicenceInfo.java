package com.drarotro.easycapture.core.model.licence;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A licence activated for a host context by the licence server, with the documents counted in it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LicenceInfo extends OBRecordableObject {

  public static final String COLLECTION = "licences";

  private String activationKey;
  private int documentsCount;
  private int documentLimit;
  private boolean advancedMode;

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

  /** How many documents may be validated under the licence until its next birth date. */
  public int getDocumentLimit() {
    return documentLimit;
  }

  /** Whether the licence opens the accounting steps. */
  public boolean isAdvancedMode() {
    return advancedMode;
  }
}
