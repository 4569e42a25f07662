package com.drarotro.easycapture.core.model.part;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

/**
 * A supplier or customer that documents come from or go to.
 */
public class ThirdPart extends OBRecordableObject {

  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
