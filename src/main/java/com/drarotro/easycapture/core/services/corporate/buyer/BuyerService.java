/*
 * Reads buyers by id, delegating to the buyer DAO made once for the host context; the service
 * keeps no other state.
 */
package com.drarotro.easycapture.core.services.corporate.buyer;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.corporate.buyer.BuyerDAO;
import com.drarotro.easycapture.core.dao.corporate.buyer.BuyerDAOFactory;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

public class BuyerService implements IBuyerService {

  private final BuyerDAO buyerDAO;

  @Inject
  public BuyerService(BuyerDAOFactory buyerDAOFactory, @Assisted HostContext hostContext) {
    this.buyerDAO = buyerDAOFactory.create(hostContext);
  }

  @Override
  public Buyer getBuyerByID(String id) {
    return buyerDAO.getByID(id);
  }
}
