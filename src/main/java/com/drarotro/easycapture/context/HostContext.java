package com.drarotro.easycapture.context;

/**
 * One served domain: its users' registrations and its settings. Its database is given by
 * IDBService.
 */
public class HostContext {

  private final String domain;
  private final AuthenticationContext authenticationContext;

  public HostContext(String domain, long sessionTimeoutMillis) {
    this.domain = domain;
    this.authenticationContext = new AuthenticationContext(sessionTimeoutMillis);
  }

  public String getDomain() {
    return domain;
  }

  public AuthenticationContext getAuthenticationContext() {
    return authenticationContext;
  }
}
