/*
 * Creates an account service for the host context passed at each call.
 */
package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.easycapture.context.HostContext;

public interface IAccountServiceFactory {

  IAccountService create(HostContext hostContext);
}
