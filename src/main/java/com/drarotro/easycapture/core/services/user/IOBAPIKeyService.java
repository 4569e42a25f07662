package com.drarotro.easycapture.core.services.user;

import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.users.OBAPIKey;
import com.drarotro.easycapture.core.model.users.OBUser;

import java.util.List;

public interface IOBAPIKeyService {

  List<OBAPIKey> getAPIKeys(OBUser user);

  List<OBAPIKey> getAllAPIKey(OBUser user);

  /** Deletes the key of that id when it belongs to the user. */
  boolean deleteAPIKey(OBUser user, String id);

  /**
   * A new key of the user; an expiration date of -1 (or null) never expires.
   * @throws OBException for an empty or already used name, or an expiration date in the past
   */
  OBAPIKey generateUserAPIKey(OBUser user, String name, Long expirationDate) throws OBException;

  /** The stored key, or null when it is unknown or expired. */
  OBAPIKey getValidApiKey(String key);
}
