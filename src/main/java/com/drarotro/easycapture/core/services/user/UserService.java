/*
 * Authenticates users of one host context by login and password or by a DMS API key, and looks
 * users up by id. The user DAO is built once from the host context, while the DMS configuration
 * DAO is built on each API-key call. Both authentication methods answer an already completed stage
 * that holds the user, or null when refused.
 */
package com.drarotro.easycapture.core.services.user;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.bean.DMSConfigDAOFactory;
import com.drarotro.easycapture.core.dao.user.UserDAO;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.model.output.dms.DMSConfig;
import com.drarotro.easycapture.core.model.users.DMSUser;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.google.inject.assistedinject.Assisted;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

public class UserService implements IUserService {

  private final UserDAO userDAO;
  private final DMSConfigDAOFactory dmsConfigDAOFactory;
  private final HostContext hostContext;

  @Inject
  public UserService(UserDAOFactory userDAOFactory, DMSConfigDAOFactory dmsConfigDAOFactory, @Assisted HostContext hostContext) {
    this.userDAO = userDAOFactory.create(hostContext);
    this.dmsConfigDAOFactory = dmsConfigDAOFactory;
    this.hostContext = hostContext;
  }

  @Override
  public CompletionStage<OBUser> checkUserAuthentication(String login, String password, String connectionSource) {
    OBUser user = userDAO.getByLogin(login);
    // A missing login and a wrong password both give null.
    return CompletableFuture.completedFuture(user != null && user.checkPassword(password) ? user : null);
  }

  @Override
  public OBUser getById(String id) {
    return userDAO.getByID(id);
  }

  @Override
  public CompletionStage<OBUser> dmsAuthenticationFromAPIKey(String apiKey, String connectionSource) {
    DMSConfig dmsConfig = dmsConfigDAOFactory.create(hostContext).getByAPIKey(apiKey);
    // The connection source is used as the login, and no lookup happens when no DMS configuration
    // has the key.
    OBUser user = dmsConfig == null ? null : userDAO.getByLogin(connectionSource);
    // Only a DMSUser bound to the configuration that owns the key passes; a null dmsConfig leaves
    // user null, so instanceof fails before getIdString is reached.
    return CompletableFuture.completedFuture(
        user instanceof DMSUser && dmsConfig.getIdString().equals(((DMSUser) user).getIdDMSConfig()) ? user : null);
  }
}
