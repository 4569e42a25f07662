/*
 * Creates a third part service bound to the given host context's database.
 */
package com.drarotro.easycapture.core.services.corporate.thirdpart;

import com.drarotro.easycapture.context.HostContext;

public interface IThirdPartServiceFactory {

  IThirdPartService create(HostContext hostContext);
}
