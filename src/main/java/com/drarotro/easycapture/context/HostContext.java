package com.drarotro.easycapture.context;

import com.drarotro.common.utils.progression.ProgressionIndicator;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One served domain: its users' registrations and its settings. Its database is given by
 * IDBService.
 */
public class HostContext {

  private final String domain;
  private final AuthenticationContext authenticationContext;
  private final Map<ProgressionIndicatorType, ProgressionIndicator> progressionIndicators = new ConcurrentHashMap<>();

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

  /** The context's one indicator of the type. */
  public ProgressionIndicator getProgressionIndicatorFromType(ProgressionIndicatorType type) {
    return progressionIndicators.computeIfAbsent(type, ProgressionIndicator::new);
  }
}
