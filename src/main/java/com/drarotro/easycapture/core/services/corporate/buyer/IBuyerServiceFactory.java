/*
 * Creates a buyer service that reads the buyers of the given host context.
 */
package com.drarotro.easycapture.core.services.corporate.buyer;

import com.drarotro.easycapture.context.HostContext;

public interface IBuyerServiceFactory {

  IBuyerService create(HostContext hostContext);
}
