/*
 * Names a kind of third party as a recordable object and holds the id lists of the document types
 * and buyers it applies to.
 */
package com.drarotro.easycapture.core.model.part;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of third party (supplier, customer...), used on the document types and buyers it lists.
 */
public class ThirdPartType extends OBRecordableObject {

  public static final String COLLECTION = "thirdPartTypes";

  private String name;
  /**
   * Both id lists start empty rather than null; the setters replace them by reference, and the
   * getters return the live lists.
   */
  private List<String> documentTypeIDs = new ArrayList<>();
  private List<String> buyerIDs = new ArrayList<>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<String> getDocumentTypeIDs() {
    return documentTypeIDs;
  }

  public void setDocumentTypeIDs(List<String> documentTypeIDs) {
    this.documentTypeIDs = documentTypeIDs;
  }

  public List<String> getBuyerIDs() {
    return buyerIDs;
  }

  public void setBuyerIDs(List<String> buyerIDs) {
    this.buyerIDs = buyerIDs;
  }
}
