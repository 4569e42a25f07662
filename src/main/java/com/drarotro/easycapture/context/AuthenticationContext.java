package com.drarotro.easycapture.context;

import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.licence.ElementRegistered;
import com.drarotro.easycapture.core.model.licence.LicencesInfo;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import play.mvc.Http;

/**
 * The users signed in to a host context, by bearer token.
 */
public class AuthenticationContext {

  private static final String BEARER = "Bearer ";

  private final Map<String, ElementRegistered> elementsRegistered = new ConcurrentHashMap<>();
  private final long sessionTimeoutMillis;
  private ContextCrypt contextCrypt;
  private LicencesInfo licencesInfo = new LicencesInfo(List.of());

  public AuthenticationContext(long sessionTimeoutMillis) {
    this.sessionTimeoutMillis = sessionTimeoutMillis;
  }

  public ContextCrypt getContextCrypt() {
    return contextCrypt;
  }

  public void setContextCrypt(ContextCrypt contextCrypt) {
    this.contextCrypt = contextCrypt;
  }

  /** The licences of the context, as the licence service last found them (none at first). */
  public LicencesInfo getLicencesInfo() {
    return licencesInfo;
  }

  public void setLicencesInfo(LicencesInfo licencesInfo) {
    this.licencesInfo = licencesInfo;
  }

  /** Signs the user in with a new session and answers its token. */
  public String registerElement(OBUser user) {
    String token = UUID.randomUUID().toString();
    elementsRegistered.put(token, new ElementRegistered(user, UUID.randomUUID().toString()));
    return token;
  }

  /** The bearer token of the Authorization header; null when the request has none. */
  public String getTokenFromRequest(Http.Request request) throws OBException {
    String authorization = request.header("Authorization").orElse("");
    if (!authorization.startsWith(BEARER)) {
      return null;
    }
    String token = authorization.substring(BEARER.length()).trim();
    if (token.isEmpty()) {
      throw new OBException("Empty bearer token");
    }
    return token;
  }

  /** The registration of the token, seen now; null when the token is not registered. */
  public ElementRegistered getUserAlreadyConnected(String token) {
    ElementRegistered element = token == null ? null : elementsRegistered.get(token);
    if (element != null) {
      element.touch();
    }
    return element;
  }

  public List<ElementRegistered> getElementsRegistered() {
    return new ArrayList<>(elementsRegistered.values());
  }

  /** The sessions of the signed-in users. */
  public List<Session> getSessions() {
    return elementsRegistered.values().stream().map(e -> new Session(e.getUser().getLogin(), e.getSessionID())).collect(Collectors.toList());
  }

  /** Signs the session out; answers whether it was signed in. */
  public boolean removeSession(Session session) {
    return elementsRegistered.values().removeIf(e -> e.getSessionID().equals(session.getSessionID()) && e.getUser().getLogin().equals(session.getLogin()));
  }

  /** Signs the token out; answers whether it was registered. */
  public boolean unregistredElement(String token) {
    return token != null && elementsRegistered.remove(token) != null;
  }

  /** Drops the registrations idle for longer than the session timeout. */
  public void cleanClientRegistered() {
    long oldest = System.currentTimeMillis() - sessionTimeoutMillis;
    elementsRegistered.values().removeIf(e -> e.getLastAccess() < oldest);
  }
}
