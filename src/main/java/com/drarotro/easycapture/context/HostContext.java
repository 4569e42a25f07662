package com.drarotro.easycapture.context;

import com.drarotro.easycapture.core.model.gateway.Gateway;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One served domain: its users' registrations and its settings. Its database is given by
 * IDBService.
 */
public class HostContext {

  private final String domain;
  private final AuthenticationContext authenticationContext;
  /** The gateways whose WebSocket is open, by the name of their actor. */
  private final Map<String, Gateway> gateways = new ConcurrentHashMap<>();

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

  public Map<String, Gateway> getGateways() {
    return gateways;
  }
}
