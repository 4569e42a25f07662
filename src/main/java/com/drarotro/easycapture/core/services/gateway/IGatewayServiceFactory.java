/*
 * Creates the gateway service that reads the given host context's gateways.
 */
package com.drarotro.easycapture.core.services.gateway;

import com.drarotro.easycapture.context.HostContext;

public interface IGatewayServiceFactory {

  IGatewayService create(HostContext hostContext);
}
