/*
 * Creates an account entry service for one host context, given at each call.
 */
package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.easycapture.context.HostContext;

public interface IAccountEntryServiceFactory {

  IAccountEntryService create(HostContext hostContext);
}
