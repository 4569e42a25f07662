/*
 * Factory interface whose create call yields a BuyerDAO for one host context.
 */
package com.drarotro.easycapture.core.dao.corporate.buyer;

import com.drarotro.easycapture.context.HostContext;

public interface BuyerDAOFactory {

  BuyerDAO create(HostContext hostContext);
}
