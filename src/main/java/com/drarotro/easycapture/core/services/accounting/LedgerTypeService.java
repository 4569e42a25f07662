/*
 * Keeps the ledger types in a MongoDB collection of the host context's database, through a generic
 * DAO built once in the constructor. It can save a type, delete types by id and list them all,
 * each by handing the work straight to that DAO. Only delete uses the user, to log who removed the
 * types, and nothing is cached between calls.
 */
package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.accounting.LedgerType;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;

import java.util.List;

import javax.inject.Inject;

public class LedgerTypeService implements ILedgerTypeService {

  private final MongoDAO<LedgerType> ledgerTypeDAO;
  private final OBLogger logger;

  @Inject
  public LedgerTypeService(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    this.ledgerTypeDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), LedgerType.COLLECTION, LedgerType.class);
    this.logger = new OBLogger(getClass(), hostContext);
  }

  @Override
  public void save(LedgerType ledgerType, OBUser user) {
    ledgerTypeDAO.save(ledgerType);
  }

  @Override
  public void delete(List<String> ids, OBUser user) {
    // Each id is deleted on its own and the DAO's results are ignored, so the log names every id
    // given; an empty list deletes nothing and logs []. The user must not be null, since its login
    // is read for the log.
    ids.forEach(ledgerTypeDAO::delete);
    logger.info("Ledger types {} deleted by {}", ids, user.getLogin());
  }

  @Override
  public List<LedgerType> getAll() {
    return ledgerTypeDAO.getAll();
  }
}
