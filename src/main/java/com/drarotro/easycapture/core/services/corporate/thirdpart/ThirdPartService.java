/*
 * Reads and saves third parts in their MongoDB collection of the host context's database. Both
 * calls go straight to a generic DAO built once in the constructor, with no checks or logging of
 * their own.
 */
package com.drarotro.easycapture.core.services.corporate.thirdpart;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.part.ThirdPart;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

public class ThirdPartService implements IThirdPartService {

  private final MongoDAO<ThirdPart> thirdPartDAO;

  @Inject
  public ThirdPartService(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    this.thirdPartDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), ThirdPart.COLLECTION, ThirdPart.class);
  }

  @Override
  public ThirdPart getThirdPartById(String id) {
    return thirdPartDAO.getByID(id);
  }

  @Override
  public void saveThirdPart(ThirdPart thirdPart) {
    thirdPartDAO.save(thirdPart);
  }
}
