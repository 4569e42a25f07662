package com.drarotro.easycapture.core.model.output.dms;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An output connector sending the documents of one type, for some buyers, to a DMS.
 */
public class DMSConnector extends OBRecordableObject {

  public static final String COLLECTION = "outputConnectors";

  private String name;
  private String documentTypeID;
  private List<String> buyerIDs = new ArrayList<>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDocumentTypeID() {
    return documentTypeID;
  }

  public void setDocumentTypeID(String documentTypeID) {
    this.documentTypeID = documentTypeID;
  }

  public List<String> getBuyerIDs() {
    return buyerIDs;
  }

  public void setBuyerIDs(List<String> buyerIDs) {
    this.buyerIDs = buyerIDs;
  }
}
