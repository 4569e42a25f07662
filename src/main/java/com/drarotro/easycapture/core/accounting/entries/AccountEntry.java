package com.drarotro.easycapture.core.accounting.entries;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * One line of an accounting entry: an amount on an account, for a document.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class AccountEntry extends OBRecordableObject {

  public static final String COLLECTION = "accountEntries";

  private String documentBeanId;
  private String accountNumber;
  private String label;
  private double debit;
  private double credit;
  private boolean exported;

  public void setExported(boolean exported) {
    this.exported = exported;
  }
}
