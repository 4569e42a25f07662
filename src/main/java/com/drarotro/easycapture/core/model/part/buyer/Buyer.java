/*
 * Holds a buyer's name as a recordable object, along with a constant naming the collection buyers
 * belong to.
 */
package com.drarotro.easycapture.core.model.part.buyer;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

/**
 * A company documents are captured for.
 */
public class Buyer extends OBRecordableObject {

  public static final String COLLECTION = "buyers";

  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
