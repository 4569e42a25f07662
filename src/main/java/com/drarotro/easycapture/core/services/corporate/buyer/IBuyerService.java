/*
 * Looks up one buyer by its stored id, as BuyerService does through its DAO.
 */
package com.drarotro.easycapture.core.services.corporate.buyer;

import com.drarotro.easycapture.core.model.part.buyer.Buyer;

public interface IBuyerService {

  Buyer getBuyerByID(String id);
}
