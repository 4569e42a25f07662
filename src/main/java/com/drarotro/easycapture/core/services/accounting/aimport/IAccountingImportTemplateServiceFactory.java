/*
 * Creates the import template service that runs the given host context's import templates.
 */
package com.drarotro.easycapture.core.services.accounting.aimport;

import com.drarotro.easycapture.context.HostContext;

public interface IAccountingImportTemplateServiceFactory {

  IAccountingImportTemplateService create(HostContext hostContext);
}
