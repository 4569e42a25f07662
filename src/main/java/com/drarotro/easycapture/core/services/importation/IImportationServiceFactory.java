/*
 * Creates the catalogue import service bound to the given host context.
 */
package com.drarotro.easycapture.core.services.importation;

import com.drarotro.easycapture.context.HostContext;

public interface IImportationServiceFactory {

  IImportationService create(HostContext hostContext);
}
