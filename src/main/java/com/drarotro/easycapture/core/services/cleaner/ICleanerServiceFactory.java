/*
 * Builds a cleaner service bound to the one host context it is given.
 */
package com.drarotro.easycapture.core.services.cleaner;

import com.drarotro.easycapture.context.HostContext;

public interface ICleanerServiceFactory {

  ICleanerService create(HostContext hostContext);
}
