/*
 * Creates, lists, deletes and validates API keys kept in the apiKeys collection, each tied to a
 * user by userID. New keys are 32 bytes from a shared SecureRandom, written as 64 hex characters.
 * getValidApiKey checks expiry against the current time.
 */
package com.drarotro.easycapture.core.services.user;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.users.OBAPIKey;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;

import javax.inject.Inject;

public class OBAPIKeyService implements IOBAPIKeyService {

  private static final SecureRandom RANDOM = new SecureRandom();

  private final MongoDAO<OBAPIKey> apiKeyDAO;

  @Inject
  public OBAPIKeyService(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    this.apiKeyDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), "apiKeys", OBAPIKey.class);
  }

  @Override
  public List<OBAPIKey> getAPIKeys(OBUser user) {
    return apiKeyDAO.find(Filters.eq("userID", user.getIdString()));
  }

  @Override
  public List<OBAPIKey> getAllAPIKey(OBUser user) {
    // The user is not consulted: every key in the collection is returned.
    return apiKeyDAO.getAll();
  }

  @Override
  public boolean deleteAPIKey(OBUser user, String id) {
    OBAPIKey apiKey = apiKeyDAO.getByID(id);
    // Short-circuits, so the delete runs only for an existing key owned by the user, and its
    // result is returned.
    return apiKey != null && user.getIdString().equals(apiKey.getUserID()) && apiKeyDAO.delete(id);
  }

  @Override
  public OBAPIKey generateUserAPIKey(OBUser user, String name, Long expirationDate) throws OBException {
    long now = System.currentTimeMillis();
    if (name == null || name.isBlank()) {
      throw new OBException("The API key name cannot be empty");
    }
    // Names are unique per user only; two users may each have a key with the same name.
    if (apiKeyDAO.count(Filters.and(Filters.eq("userID", user.getIdString()), Filters.eq("name", name))) > 0) {
      throw new OBException("An API key named " + name + " already exists");
    }
    // -1 and null both mean no expiry and are stored as null. Any other value must be later than
    // now, so an expiration equal to now is refused.
    Long expiration = expirationDate == null || expirationDate == -1 ? null : expirationDate;
    if (expiration != null && expiration <= now) {
      throw new OBException("The API key expiration date is in the past");
    }
    // 32 bytes become a 64-character lowercase hex string.
    byte[] key = new byte[32];
    RANDOM.nextBytes(key);
    // The current time is recorded as the key's creation time.
    return apiKeyDAO.save(new OBAPIKey(name, HexFormat.of().formatHex(key), user.getIdString(), now, expiration));
  }

  @Override
  public OBAPIKey getValidApiKey(String key) {
    OBAPIKey apiKey = apiKeyDAO.findOne(Filters.eq("key", key));
    return apiKey == null || apiKey.isExpired(System.currentTimeMillis()) ? null : apiKey;
  }
}
