/*
 * Yields an IInvoiceWorkflowFacade for the host context passed to create.
 */
package com.drarotro.easycapture.core.facade.bean;

import com.drarotro.easycapture.context.HostContext;

public interface IInvoiceWorkflowFacadeFactory {

  IInvoiceWorkflowFacade create(HostContext hostContext);
}
