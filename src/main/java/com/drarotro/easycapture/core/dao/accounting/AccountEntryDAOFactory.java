/*
 * Builds an account entry DAO for the given host context, passed as @Assisted.
 */
package com.drarotro.easycapture.core.dao.accounting;

import com.drarotro.easycapture.context.HostContext;

public interface AccountEntryDAOFactory {

  AccountEntryDAO create(HostContext hostContext);
}
