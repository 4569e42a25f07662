/*
 * Creates a ledger type service working on the given host context's database.
 */
package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.easycapture.context.HostContext;

public interface ILedgerTypeServiceFactory {

  ILedgerTypeService create(HostContext hostContext);
}
