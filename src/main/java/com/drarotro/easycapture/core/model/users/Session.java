/*
 * Pairs a login with its session id. With no setters, the values given to the constructor stay
 * fixed, and the no-argument constructor leaves both null.
 */
package com.drarotro.easycapture.core.model.users;

/**
 * A session of a signed-in user.
 */
public class Session {

  private String login;
  private String sessionID;

  public Session() {
  }

  public Session(String login, String sessionID) {
    this.login = login;
    this.sessionID = sessionID;
  }

  public String getLogin() {
    return login;
  }

  public String getSessionID() {
    return sessionID;
  }
}
