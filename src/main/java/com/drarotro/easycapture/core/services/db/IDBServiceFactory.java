/*
 * Creates the database service of a host context, whose database DBService names after the
 * context's domain.
 */
package com.drarotro.easycapture.core.services.db;

import com.drarotro.easycapture.context.HostContext;

public interface IDBServiceFactory {

  IDBService create(HostContext hostContext);
}
