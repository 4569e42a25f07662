package com.drarotro.easycapture.core.services.cleaner;

import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.logs.Log;

/**
 * The kinds of stored objects a host context can be cleaned of, each with its collection.
 */
public enum CleanObj {
  DOCUMENTS(DocumentBean.COLLECTION), LOGS(Log.COLLECTION), ACCOUNT_ENTRIES(AccountEntry.COLLECTION);

  private final String collection;

  CleanObj(String collection) {
    this.collection = collection;
  }

  public String getCollection() {
    return collection;
  }
}
