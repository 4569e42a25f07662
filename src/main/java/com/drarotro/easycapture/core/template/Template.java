package com.drarotro.easycapture.core.template;

import com.drarotro.easycapture.core.business.document.builder.DocIndexExtractor;
import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * How the indexes of a document type are found. The generic template of a type has no buyer and
 * no third party; the templates associated to a buyer or third party share its parentID.
 */
public class Template extends OBRecordableObject {

  public static final String COLLECTION = "templates";

  private String name;
  private String parentID;
  private String documentType;
  private String buyerID;
  private String thirdPartID;
  private boolean accountingEnable;
  private List<DocIndexExtractor> indexes = new ArrayList<>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getParentID() {
    return parentID;
  }

  public void setParentID(String parentID) {
    this.parentID = parentID;
  }

  public String getDocumentType() {
    return documentType;
  }

  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  public String getBuyerID() {
    return buyerID;
  }

  public void setBuyerID(String buyerID) {
    this.buyerID = buyerID;
  }

  public String getThirdPartID() {
    return thirdPartID;
  }

  public void setThirdPartID(String thirdPartID) {
    this.thirdPartID = thirdPartID;
  }

  public boolean getAccountingEnable() {
    return accountingEnable;
  }

  public void setAccountingEnable(boolean accountingEnable) {
    this.accountingEnable = accountingEnable;
  }

  public List<DocIndexExtractor> getIndexes() {
    return indexes;
  }

  public void setIndexes(List<DocIndexExtractor> indexes) {
    this.indexes = indexes;
  }
}
