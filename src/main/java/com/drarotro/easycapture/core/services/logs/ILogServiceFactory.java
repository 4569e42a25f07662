/*
 * Creates the log service bound to one host context.
 */
package com.drarotro.easycapture.core.services.logs;

import com.drarotro.easycapture.context.HostContext;

public interface ILogServiceFactory {

  ILogService create(HostContext hostContext);
}
