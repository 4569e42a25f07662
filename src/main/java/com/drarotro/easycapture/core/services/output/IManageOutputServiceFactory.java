/*
 * Creates the output management service bound to one host context.
 */
package com.drarotro.easycapture.core.services.output;

import com.drarotro.easycapture.context.HostContext;

public interface IManageOutputServiceFactory {

  IManageOutputService create(HostContext hostContext);
}
