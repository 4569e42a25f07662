package com.drarotro.easycapture.core.model.accounting;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

/**
 * A kind of accounting ledger (purchases, sales...), by its code and name.
 */
public class LedgerType extends OBRecordableObject {

  public static final String COLLECTION = "ledgerTypes";

  private String code;
  private String name;

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
