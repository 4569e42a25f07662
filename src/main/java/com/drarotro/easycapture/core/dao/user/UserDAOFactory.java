/*
 * Yields a UserDAO for the host context given to create, matching UserDAO's @Assisted parameter.
 */
package com.drarotro.easycapture.core.dao.user;

import com.drarotro.easycapture.context.HostContext;

public interface UserDAOFactory {

  UserDAO create(HostContext hostContext);
}
