/*
 * Builds the DMS service for the host context it is given.
 */
package com.drarotro.easycapture.core.services.dms;

import com.drarotro.easycapture.context.HostContext;

public interface IDMSServiceFactory {

  IDMSService create(HostContext hostContext);
}
