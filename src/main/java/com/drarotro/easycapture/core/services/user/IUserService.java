package com.drarotro.easycapture.core.services.user;

import com.drarotro.easycapture.core.model.users.OBUser;

import java.util.concurrent.CompletionStage;

public interface IUserService {

  /** The user of these credentials, or null. */
  CompletionStage<OBUser> checkUserAuthentication(String login, String password, String connectionSource);

  OBUser getById(String id);

  /** The DMS user named by the connection source in the DMS config of this API key, or null. */
  CompletionStage<OBUser> dmsAuthenticationFromAPIKey(String apiKey, String connectionSource);
}
