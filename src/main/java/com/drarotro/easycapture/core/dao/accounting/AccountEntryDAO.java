/*
 * Reads and deletes the account entries of one host context's database. Entries are matched on the
 * id of the document they were made for, or on their exported flag.
 */
package com.drarotro.easycapture.core.dao.accounting;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import java.util.List;

import javax.inject.Inject;

public class AccountEntryDAO extends MongoDAO<AccountEntry> {

  @Inject
  public AccountEntryDAO(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    super(dbServiceFactory.create(hostContext), AccountEntry.COLLECTION, AccountEntry.class);
  }

  /** The entries the document stands with now. */
  public List<AccountEntry> getLastFromDocumentBean(String documentBeanId) {
    return find(Filters.eq("documentBeanId", documentBeanId));
  }

  public void deleteCurrentAccountEntryByDocummentBean(String documentBeanId) {
    // Removes all entries of the document in one call and reports no count; a document with no
    // entries is left as it was.
    collection.deleteMany(Filters.eq("documentBeanId", documentBeanId));
  }

  public List<AccountEntry> getNotExported() {
    // In MongoDB, ne also matches entries that have no exported field, so entries never flagged
    // are counted as not exported.
    return find(Filters.ne("exported", true));
  }
}
