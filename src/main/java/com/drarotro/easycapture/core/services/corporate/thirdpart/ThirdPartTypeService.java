/*
 * Manages third-part types in a MongoDB collection of the host context's database, through a DAO
 * built once. It saves a type, deletes one under a progression indicator, lists them all, and
 * finds types by the document type or buyer ids held in each type's array fields. Only the delete
 * uses the indicator and the user, the user just to log who deleted.
 */
package com.drarotro.easycapture.core.services.corporate.thirdpart;

import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.common.utils.progression.ProgressionIndicator;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.part.ThirdPartType;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ThirdPartTypeService implements IThirdPartTypeService {

  private final HostContext hostContext;
  private final MongoDAO<ThirdPartType> thirdPartTypeDAO;
  private final OBLogger logger;

  @Inject
  public ThirdPartTypeService(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    this.hostContext = hostContext;
    this.thirdPartTypeDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), ThirdPartType.COLLECTION, ThirdPartType.class);
    this.logger = new OBLogger(getClass(), hostContext);
  }

  @Override
  public void save(ThirdPartType thirdPartType, OBUser user) {
    // The user is not used; the DAO decides between insert and replace.
    thirdPartTypeDAO.save(thirdPartType);
  }

  @Override
  public void sendDelete(String id, OBUser user, String sessionID) throws OBAlreadyProcessingException {
    // The context keeps one indicator for this type, shared by all sessions, so its state spans
    // separate calls.
    ProgressionIndicator indicator = hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.DeleteThirdPartType);
    // Outside the try so that a refused start, which throws OBAlreadyProcessingException while
    // another delete runs, does not end that other delete's indicator.
    indicator.start(sessionID);
    try {
      thirdPartTypeDAO.delete(id);
      logger.info("Third-part type {} deleted by {}", id, user.getLogin());
    } finally {
      // Ended even when the delete throws, so a failure does not leave later deletes refused.
      indicator.end();
    }
  }

  @Override
  public List<ThirdPartType> getAll() {
    return thirdPartTypeDAO.getAll();
  }

  @Override
  public List<ThirdPartType> getThirdPartTypes(String[] documentTypeIDs) {
    // An empty array means no filter and returns every type; on the array field, "in" matches a
    // type holding any of the ids, so ["inv", "cn"] matches a type whose documentTypeIDs is
    // ["cn"]. A null array throws.
    return documentTypeIDs.length == 0 ? getAll() : thirdPartTypeDAO.find(Filters.in("documentTypeIDs", Arrays.asList(documentTypeIDs)));
  }

  @Override
  public List<ThirdPartType> getThirdPartTypesByBuyer(String buyerID) {
    // Equality on an array field matches every type whose buyerIDs contains the buyer id.
    return thirdPartTypeDAO.find(Filters.eq("buyerIDs", buyerID));
  }
}
