package com.drarotro.easycapture.context;

import com.drarotro.common.utils.progression.ProgressionIndicator;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.configuration.HostConfiguration;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.gateway.Gateway;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One served domain: its users' registrations, its settings, the progress of its long tasks and the id of the
 * machine serving it. Its database is given by IDBService.
 */
public class HostContext {

  private final String domain;
  private final String uidcomputer;
  private final AuthenticationContext authenticationContext;
  private final HostConfiguration hostConfiguration;
  private final Map<ProgressionIndicatorType, ProgressionIndicator> progressionIndicators = new ConcurrentHashMap<>();
  private final Map<String, ProgressionIndicator> sessionProgressionIndicators = new ConcurrentHashMap<>();
  /** The gateways whose WebSocket is open, by the name of their actor. */
  private final Map<String, Gateway> gateways = new ConcurrentHashMap<>();

  public HostContext(String domain, long sessionTimeoutMillis, String uidcomputer, HostConfiguration hostConfiguration) {
    this.domain = domain;
    this.uidcomputer = uidcomputer;
    this.hostConfiguration = hostConfiguration;
    this.authenticationContext = new AuthenticationContext(sessionTimeoutMillis);
  }

  public String getDomain() {
    return domain;
  }

  /** The id of the machine serving the context, kept from one run to the next. */
  public String getUidcomputer() {
    return uidcomputer;
  }

  public AuthenticationContext getAuthenticationContext() {
    return authenticationContext;
  }

  public HostConfiguration getHostConfiguration() {
    return hostConfiguration;
  }

  /** The context's one indicator of the type. */
  public ProgressionIndicator getProgressionIndicatorFromType(ProgressionIndicatorType type) {
    return progressionIndicators.computeIfAbsent(type, ProgressionIndicator::new);
  }

  /** The indicator of the last task the session started of a kind read by session, or null. */
  public ProgressionIndicator getProgressionIndicatorFromSpecificID(String sessionID) {
    return sessionID == null ? null : sessionProgressionIndicators.get(sessionID);
  }

  /**
   * Starts a task of the kind for the session, with its own indicator (kept only for a session).
   * @throws OBAlreadyProcessingException while the session runs one
   */
  public ProgressionIndicator startProgressionIndicatorFromSpecificID(String sessionID, ProgressionIndicatorType type)
      throws OBAlreadyProcessingException {
    ProgressionIndicator indicator = sessionID == null ? new ProgressionIndicator(type)
        : sessionProgressionIndicators.computeIfAbsent(sessionID, s -> new ProgressionIndicator(type));
    indicator.start(sessionID);
    return indicator;
  }

  /** Drops the indicator of the session (of every session for ProgressionIndicator.ALL_SESSIONS). */
  public void deleteProgressionIndicatorFromSpecificID(String sessionID) {
    if (ProgressionIndicator.ALL_SESSIONS.equals(sessionID)) {
      sessionProgressionIndicators.clear();
    } else {
      sessionProgressionIndicators.remove(sessionID);
    }
  }

  public Map<String, Gateway> getGateways() {
    return gateways;
  }
}
