/*
 * Creates the app information service for the given host context's database.
 */
package com.drarotro.easycapture.core.services.general;

import com.drarotro.easycapture.context.HostContext;

public interface IAppInformationServiceFactory {

  IAppInformationService create(HostContext hostContext);
}
