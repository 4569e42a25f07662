/*
 * Creates the document type service for one host context's database.
 */
package com.drarotro.easycapture.core.services.document;

import com.drarotro.easycapture.context.HostContext;

public interface IDocumentTypeServiceFactory {

  IDocumentTypeService create(HostContext hostContext);
}
