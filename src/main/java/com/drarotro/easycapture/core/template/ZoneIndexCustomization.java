package com.drarotro.easycapture.core.template;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Where an index of a template is found on the documents of a buyer and third party: its zone on a
 * page, as a user set it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ZoneIndexCustomization extends OBRecordableObject {

  public static final String COLLECTION = "zoneIndexCustomizations";

  private String templateID;
  private String indexID;
  private String buyerID;
  private String thirdPartID;
  private String userID;
  private int page;
  private double x;
  private double y;
  private double width;
  private double height;

  public String getIndexID() {
    return indexID;
  }

  /** Places the zone on the template for the buyer and third party, as set by the user. */
  public void setOwners(String pTemplateID, String pBuyerID, String pThirdPartID, String pUserID) {
    this.templateID = pTemplateID;
    this.buyerID = pBuyerID;
    this.thirdPartID = pThirdPartID;
    this.userID = pUserID;
  }
}
