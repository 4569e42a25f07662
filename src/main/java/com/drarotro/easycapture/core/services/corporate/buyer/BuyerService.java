package com.drarotro.easycapture.core.services.corporate.buyer;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

public class BuyerService implements IBuyerService {

  private final MongoDAO<Buyer> buyerDAO;

  @Inject
  public BuyerService(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    this.buyerDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), Buyer.COLLECTION, Buyer.class);
  }

  @Override
  public Buyer getBuyerByID(String id) {
    return buyerDAO.getByID(id);
  }
}
