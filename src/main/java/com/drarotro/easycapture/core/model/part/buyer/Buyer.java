package com.drarotro.easycapture.core.model.part.buyer;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

/**
 * A company documents are captured for.
 */
public class Buyer extends OBRecordableObject {

  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
