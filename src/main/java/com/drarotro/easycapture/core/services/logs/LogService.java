/*
 * Stores and purges the host context's logs in the Log collection. A MongoDAO does inserts, and
 * the raw collection does the date-based bulk delete. Retention comes from
 * hostcontext.logs.retentiondays, 365 days by default.
 */
package com.drarotro.easycapture.core.services.logs;

import com.drarotro.common.utils.OBConfiguration;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.logs.Log;
import com.drarotro.easycapture.core.services.db.IDBService;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;

import javax.inject.Inject;

import org.bson.Document;

public class LogService implements ILogService {

  private final MongoCollection<Document> logs;
  private final MongoDAO<Log> logDAO;
  private final int retentionDays;
  private final OBLogger logger;

  @Inject
  public LogService(IDBServiceFactory dbServiceFactory, OBConfiguration config, @Assisted HostContext hostContext) {
    IDBService dbService = dbServiceFactory.create(hostContext);
    this.logs = dbService.getDatabase().getCollection(Log.COLLECTION);
    this.logDAO = new MongoDAO<>(dbService, Log.COLLECTION, Log.class);
    this.retentionDays = config.getInt("hostcontext.logs.retentiondays", 365);
    this.logger = new OBLogger(LogService.class, hostContext);
  }

  @Override
  public void sendAddLog(Log log) {
    logDAO.save(log);
  }

  @Override
  public void sendPurgeLogService() {
    // The cutoff is now minus the retention in milliseconds: 365 days is 31,536,000,000 ms. The L
    // suffix makes the product long so it cannot overflow int. Only logs whose date is below the
    // cutoff are removed.
    long purged = logs.deleteMany(Filters.lt("date", System.currentTimeMillis() - retentionDays * 86_400_000L)).getDeletedCount();
    logger.info("Logs purged: {}", purged);
  }
}
