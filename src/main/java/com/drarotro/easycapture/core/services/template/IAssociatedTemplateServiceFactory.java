/*
 * Builds the service that picks templates for the one given host context.
 */
package com.drarotro.easycapture.core.services.template;

import com.drarotro.easycapture.context.HostContext;

public interface IAssociatedTemplateServiceFactory {

  IAssociatedTemplateService create(HostContext hostContext);
}
