/*
 * Makes an accounting export template service for the given host context.
 */
package com.drarotro.easycapture.core.services.accounting.exporter;

import com.drarotro.easycapture.context.HostContext;

public interface IAccountingExportTemplateServiceFactory {

  IAccountingExportTemplateService create(HostContext hostContext);
}
