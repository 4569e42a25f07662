/*
 * Stores OBUser objects in the "users" collection of a host context's database and looks users up
 * by login.
 */
package com.drarotro.easycapture.core.dao.user;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import javax.inject.Inject;

public class UserDAO extends MongoDAO<OBUser> {

  @Inject
  public UserDAO(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    super(dbServiceFactory.create(hostContext), "users", OBUser.class);
  }

  /**
   * Returns the first matching user, or null.
   */
  public OBUser getByLogin(String login) {
    return findOne(Filters.eq("login", login));
  }
}
