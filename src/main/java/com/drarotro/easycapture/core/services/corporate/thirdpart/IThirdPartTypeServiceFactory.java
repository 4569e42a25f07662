/*
 * Creates a third-part type service working on the given host context's database.
 */
package com.drarotro.easycapture.core.services.corporate.thirdpart;

import com.drarotro.easycapture.context.HostContext;

public interface IThirdPartTypeServiceFactory {

  IThirdPartTypeService create(HostContext hostContext);
}
