package com.drarotro.easycapture.core.model.general;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

/**
 * The settings of the application in a host context, stored as its one document.
 */
public class AppInformation extends OBRecordableObject {

  public static final String COLLECTION = "appInformation";

  /** Id of the document type chosen by default. */
  private String defaultDocumentType;

  public String getDefaultDocumentType() {
    return defaultDocumentType;
  }

  public void setDefaultDocumentType(String defaultDocumentType) {
    this.defaultDocumentType = defaultDocumentType;
  }
}
