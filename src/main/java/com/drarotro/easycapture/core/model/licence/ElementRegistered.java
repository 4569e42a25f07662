package com.drarotro.easycapture.core.model.licence;

import com.drarotro.easycapture.core.model.users.OBUser;

/**
 * A signed-in user of a host context: his session and when he was last seen.
 */
public class ElementRegistered {

  private final OBUser user;
  private final String sessionID;
  private volatile long lastAccess;

  public ElementRegistered(OBUser user, String sessionID) {
    this.user = user;
    this.sessionID = sessionID;
    this.lastAccess = System.currentTimeMillis();
  }

  public OBUser getUser() {
    return user;
  }

  public String getSessionID() {
    return sessionID;
  }

  public long getLastAccess() {
    return lastAccess;
  }

  public void touch() {
    this.lastAccess = System.currentTimeMillis();
  }
}
