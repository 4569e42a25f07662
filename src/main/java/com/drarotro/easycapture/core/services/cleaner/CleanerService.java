/*
 * Empties, for each kind of stored object asked for, its whole collection in the host context's
 * database; for documents, each bean's file is deleted before the records go. A Clean progression
 * indicator keyed by the session id is started before any deletion and ended in finally, whatever
 * happens. The user serves only the log, and deletion goes through the database handle directly
 * rather than through DAOs.
 */
package com.drarotro.easycapture.core.services.cleaner;

import com.drarotro.common.utils.file.OBFileUtil;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.common.utils.progression.ProgressionIndicator;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBService;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.inject.Inject;

import org.bson.Document;

public class CleanerService implements ICleanerService {

  private final IDBService dbService;
  private final DocumentBeanDaoFactory documentBeanDaoFactory;
  private final HostContext hostContext;
  private final OBLogger logger;

  @Inject
  public CleanerService(IDBServiceFactory dbServiceFactory, DocumentBeanDaoFactory documentBeanDaoFactory, @Assisted HostContext hostContext) {
    this.dbService = dbServiceFactory.create(hostContext);
    this.documentBeanDaoFactory = documentBeanDaoFactory;
    this.hostContext = hostContext;
    this.logger = new OBLogger(CleanerService.class, hostContext);
  }

  @Override
  public void cleanAll(List<CleanObj> objectsToClean, OBUser user, String sessionID) throws OBAlreadyProcessingException {
    // Started before the try, so a start refused while the session already cleans
    // (OBAlreadyProcessingException) does not end the running clean's indicator.
    ProgressionIndicator indicator = hostContext.startProgressionIndicatorFromSpecificID(sessionID, ProgressionIndicatorType.Clean);
    try {
      for (CleanObj objectToClean : objectsToClean) {
        if (objectToClean == CleanObj.DOCUMENTS) {
          // Files go first because the beans hold their file names; once the collection is
          // emptied, those names can no longer be found.
          for (DocumentBean bean : documentBeanDaoFactory.create(hostContext).getAll()) {
            OBFileUtil.deleteDocumentFile(bean.getFileName());
          }
        }
        // The empty filter matches every record of the collection; a kind listed twice simply
        // deletes 0 the second time, and an empty list only starts and ends the indicator.
        long deleted = dbService.getDatabase().getCollection(objectToClean.getCollection()).deleteMany(new Document()).getDeletedCount();
        // A null user is allowed and is logged as null.
        logger.info("{} cleaned by {}: {} deleted", objectToClean, user == null ? null : user.getLogin(), deleted);
      }
    } catch (IOException e) {
      // A failed file delete stops the run unchecked; kinds already handled stay deleted, and the
      // remaining ones are not touched.
      throw new UncheckedIOException(e);
    } finally {
      indicator.end();
    }
  }
}
