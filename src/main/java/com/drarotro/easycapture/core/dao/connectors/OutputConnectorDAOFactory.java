/*
 * Builds an output connector DAO for the given host context, passed as @Assisted.
 */
package com.drarotro.easycapture.core.dao.connectors;

import com.drarotro.easycapture.context.HostContext;

public interface OutputConnectorDAOFactory {

  OutputConnectorDAO create(HostContext hostContext);
}
