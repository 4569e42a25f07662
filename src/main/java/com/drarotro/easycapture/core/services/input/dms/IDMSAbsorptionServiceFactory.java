/*
 * Creates the DMS absorption service bound to one host context.
 */
package com.drarotro.easycapture.core.services.input.dms;

import com.drarotro.easycapture.context.HostContext;

public interface IDMSAbsorptionServiceFactory {

  IDMSAbsorptionService create(HostContext hostContext);
}
