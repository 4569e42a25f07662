/*
 * Stores the buyers of a host context in the collection Buyer.COLLECTION names, with no methods
 * beyond those of MongoDAO.
 */
package com.drarotro.easycapture.core.dao.corporate.buyer;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

public class BuyerDAO extends MongoDAO<Buyer> {

  @Inject
  public BuyerDAO(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    // Creates the database service from the host context that the factory passes in.
    super(dbServiceFactory.create(hostContext), Buyer.COLLECTION, Buyer.class);
  }
}
