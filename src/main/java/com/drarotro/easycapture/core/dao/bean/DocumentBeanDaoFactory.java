/*
 * Builds a document DAO for the given host context, passed as @Assisted.
 */
package com.drarotro.easycapture.core.dao.bean;

import com.drarotro.easycapture.context.HostContext;

public interface DocumentBeanDaoFactory {

  DocumentBeanDao create(HostContext hostContext);
}
