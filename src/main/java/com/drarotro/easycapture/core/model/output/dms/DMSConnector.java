/*
 * Carries the settings of one output connector as a recordable object: the document type, buyers
 * and third parts it covers, an active flag, a position in the run order, its trigger, the id of
 * the DMS config and the type bind. It holds data only and runs no checks on the values it is
 * given.
 */
package com.drarotro.easycapture.core.model.output.dms;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.drarotro.easycapture.core.model.connectors.output.OutputTrigger;
import com.drarotro.easycapture.core.model.output.dms.type.DMSTypeBind;

import java.util.ArrayList;
import java.util.List;

/**
 * An output connector sending the documents of one type, for some buyers (and third parts: none
 * for every one), to a DMS, as documents of the DMS type of its bind, when its trigger comes. The
 * connectors of a type run by their order.
 */
public class DMSConnector extends OBRecordableObject {

  public static final String COLLECTION = "outputConnectors";

  private String name;
  private String documentTypeID;
  /**
   * Starts as an empty list, so a connector built with the no-argument constructor has no buyers
   * rather than null; the full constructor and setBuyerIDs replace it with the given list, which
   * may be null.
   */
  private List<String> buyerIDs = new ArrayList<>();
  private boolean active;
  /**
   * Only a number here; nothing in this class compares or normalises it, so two connectors may
   * hold the same order.
   */
  private int order;
  private OutputTrigger trigger;
  private List<String> thirdPartIDs = new ArrayList<>();
  private String idDMSConfig;
  private DMSTypeBind dmsTypeBind;

  public DMSConnector() {
  }

  /**
   * Stores the given lists by reference, not as copies, so later changes to the caller's buyerIDs
   * or thirdPartIDs lists change this connector too, and a null list passed here stays null.
   */
  public DMSConnector(String name, boolean active, int order, List<String> buyerIDs, String documentTypeID, OutputTrigger trigger,
      List<String> thirdPartIDs, String idDMSConfig, DMSTypeBind dmsTypeBind) {
    this.name = name;
    this.active = active;
    this.order = order;
    this.buyerIDs = buyerIDs;
    this.documentTypeID = documentTypeID;
    this.trigger = trigger;
    this.thirdPartIDs = thirdPartIDs;
    this.idDMSConfig = idDMSConfig;
    this.dmsTypeBind = dmsTypeBind;
  }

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

  /**
   * Returns the live list, so adding to it changes the connector itself.
   */
  public List<String> getBuyerIDs() {
    return buyerIDs;
  }

  public void setBuyerIDs(List<String> buyerIDs) {
    this.buyerIDs = buyerIDs;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public OutputTrigger getTrigger() {
    return trigger;
  }

  public void setTrigger(OutputTrigger trigger) {
    this.trigger = trigger;
  }

  public List<String> getThirdPartIDs() {
    return thirdPartIDs;
  }

  public void setThirdPartIDs(List<String> thirdPartIDs) {
    this.thirdPartIDs = thirdPartIDs;
  }

  public String getIdDMSConfig() {
    return idDMSConfig;
  }

  public void setIdDMSConfig(String idDMSConfig) {
    this.idDMSConfig = idDMSConfig;
  }

  public DMSTypeBind getDmsTypeBind() {
    return dmsTypeBind;
  }

  public void setDmsTypeBind(DMSTypeBind dmsTypeBind) {
    this.dmsTypeBind = dmsTypeBind;
  }
}
