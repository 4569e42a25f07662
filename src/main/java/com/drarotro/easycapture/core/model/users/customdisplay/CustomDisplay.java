package com.drarotro.easycapture.core.model.users.customdisplay;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data a user chose to show, in order, in one display of the documents of a type.
 */
public class CustomDisplay extends OBRecordableObject {

  public static final String COLLECTION = "customDisplays";

  /** The displays a user can arrange: the list of documents and the opened document. */
  public enum DISPLAY_TYPE {
    LIST, DOCUMENT
  }

  private String userID;
  private String documentTypeID;
  private DISPLAY_TYPE displayType;
  private List<String> displayedData = new ArrayList<>();

  public String getUserID() {
    return userID;
  }

  public void setUserID(String userID) {
    this.userID = userID;
  }

  public String getDocumentTypeID() {
    return documentTypeID;
  }

  public void setDocumentTypeID(String documentTypeID) {
    this.documentTypeID = documentTypeID;
  }

  public DISPLAY_TYPE getDisplayType() {
    return displayType;
  }

  public void setDisplayType(DISPLAY_TYPE displayType) {
    this.displayType = displayType;
  }

  public List<String> getDisplayedData() {
    return displayedData;
  }

  public void setDisplayedData(List<String> displayedData) {
    this.displayedData = displayedData;
  }
}
