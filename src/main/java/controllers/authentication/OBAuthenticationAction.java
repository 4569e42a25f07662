/*
 * Guards annotated controller actions by resolving the caller's host context and identifying the
 * user before the wrapped action runs. A 64-bit JVM check comes first, then the HostContext found
 * from the Host header is stored as the OB_CONTEXT attribute. When the annotation lists modes,
 * bearer token, API key, DMS API key and basic auth are tried in that order, each only while no
 * user is known, so the first match wins. The user, possibly none, goes on as the USER attribute,
 * unless the annotation is mandatory and nobody was found, which yields 401.
 */
package controllers.authentication;

import com.google.inject.Inject;
import com.drarotro.common.request.OBAttrs;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.model.exceptions.OBContextException;
import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.licence.ElementRegistered;
import com.drarotro.easycapture.core.model.users.OBAPIKey;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.user.IOBAPIKeyServiceFactory;
import com.drarotro.easycapture.core.services.user.IUserServiceFactory;

import java.util.Arrays;
import java.util.Base64;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import models.request.CaptureError;
import models.request.ERROR_TYPE;

import play.libs.Json;
import play.mvc.Action;
import play.mvc.Http;
import play.mvc.Result;

/**
 * The inherited configuration field is the OBAuthentication annotation of the called action and
 * delegate is that action; call reads the first to choose modes and forwards to the second.
 */
public class OBAuthenticationAction extends Action<OBAuthentication> {

  protected static final String AUTHORIZATION = "authorization";
  protected static final String CONNECTION_SOURCE = "connectionsource";
  /**
   * Used both as the header name and, as a fallback, as the query parameter name.
   */
  private static final String APIKEY_HEADER = "apikey";

  private final IOBAPIKeyServiceFactory iOBApiKeyServiceFactory;
  private final OBContextManager contextManager;
  private final IUserServiceFactory userServiceFactory;

  @Inject
  public OBAuthenticationAction(
      OBContextManager pOBContextManager,
      IUserServiceFactory pIUserServiceFactory,
      IOBAPIKeyServiceFactory pIOBApiKeyServiceFactory) {
    this.contextManager = pOBContextManager;
    this.userServiceFactory = pIUserServiceFactory;
    this.iOBApiKeyServiceFactory = pIOBApiKeyServiceFactory;
  }

  @Override
  public CompletionStage<Result> call(Http.Request req) {
    // check jvm 64 model
    if (!contextManager.isJvm64()) {
      return CompletableFuture.completedFuture(
          internalServerError(
              Json.toJson(
                  new CaptureError(
                      "Server jvm is not a 64 model, please correct environment and restart server",
                      ERROR_TYPE.JVM_NOT_64))));
    }

    // check context
    final HostContext hostContext;
    // A missing Host header goes on as an empty string; any OBContextException ends the request
    // with a 500 carrying the exception message.
    try {
      String fullDomain = req.header("host").orElse("");
      String extractedDomain = contextManager.extractDomain(fullDomain);
      hostContext = contextManager.getHostContext(extractedDomain);
      // Play requests are immutable, so addAttr returns a new request that must replace req for
      // the attribute to reach the delegate.
      req = req.addAttr(OBAttrs.OB_CONTEXT, hostContext);
    } catch (OBContextException e) {
      return CompletableFuture.completedFuture(internalServerError(e.getMessage()));
    }

    // check account in authentication contexts
    // An empty mode list skips authentication completely and passes the request through with no
    // USER attribute.
    if (configuration.authenticationMode().length > 0) {
      // Check user from bearer token
      CompletionStage<OBUser> user = CompletableFuture.completedFuture(null);
      if (isAuthenticationModeActivated(OBAuthenticationMode.BEARER_TOKEN)) {
        String token = getToken(req, hostContext);
        ElementRegistered elementRegistered = getUserRegistered(token, hostContext);
        // A non-empty token that matches no registered session is refused with 403 at once,
        // without trying the other modes; a missing or empty token just falls through.
        if (token != null && !token.isEmpty() && elementRegistered == null) {
          return CompletableFuture.completedFuture(forbidden("INVALID_SESSION"));
        }
        if (elementRegistered != null) {
          user = CompletableFuture.completedFuture(elementRegistered.getUser());
          req = req.addAttr(OBAttrs.TOKEN, token).addAttr(OBAttrs.SESSION_ID, elementRegistered.getSessionID());
        }
      }

      // Lambdas can capture only effectively final variables and req has been reassigned, so this
      // copy carries the context and token attributes into them.
      final Http.Request finalReqTokenTest = req;
      // This value gates the key modes: API_KEY runs when it is absent, empty or
      // CAPTURE_USER_SOURCE, DMS_APIKEY when it is anything but CAPTURE_USER_SOURCE, so with no
      // header both may run, API key first.
      String connectionSource = finalReqTokenTest.header(CONNECTION_SOURCE).orElse(null);

      // get user from api key
      user = user.thenCompose(u ->
          (u == null)
        && isAuthenticationModeActivated(OBAuthenticationMode.API_KEY)
        && (connectionSource == null || connectionSource.isEmpty() || "CAPTURE_USER_SOURCE".equals(connectionSource))
          ? getUserFromAPIKey(finalReqTokenTest, hostContext)
          : CompletableFuture.completedFuture(u));

      // get user from dms api key
      user = user.thenCompose(
        u -> (u == null)
          && isAuthenticationModeActivated(OBAuthenticationMode.DMS_APIKEY)
          && !"CAPTURE_USER_SOURCE".equals(connectionSource) ? Optional.ofNullable(getRequestAPIKey(finalReqTokenTest))
            .filter(key -> !key.isEmpty())
            .map(k -> userServiceFactory.create(hostContext).dmsAuthenticationFromAPIKey(k, connectionSource))
            .orElse(CompletableFuture.completedFuture(u)) : CompletableFuture.completedFuture(u));

      // get user from basic auth
      user = user.thenCompose(u ->
          u == null && isAuthenticationModeActivated(OBAuthenticationMode.BASIC_AUTH)
          ? getUserFromBasicAuth(finalReqTokenTest, hostContext)
          : CompletableFuture.completedFuture(u));

      // if user not found
      return user.thenCompose(u -> {
        // When isMandatory is false the delegate still runs even though no mode found a user.
        if ((u == null) && configuration.isMandatory()) {
          return CompletableFuture.completedFuture(unauthorized());
        } else {
          return delegate.call(finalReqTokenTest.addAttr(OBAttrs.USER, u));
        }
      });
    } else {
      return delegate.call(req);
    }
  }

  /**
   * Each listed mode is asked through contain, so a listed ANY turns on BEARER_TOKEN, API_KEY and
   * BASIC_AUTH but not DMS_APIKEY.
   */
  public boolean isAuthenticationModeActivated(OBAuthenticationMode mode) {
    return Arrays.stream(configuration.authenticationMode())
        .anyMatch(m -> m.contain(mode));
  }

  /**
   * Yields null when no key is sent or getValidApiKey returns null; otherwise the user is fetched
   * by the key's user id before returning and wrapped in an already completed stage.
   */
  protected CompletionStage<OBUser> getUserFromAPIKey(Http.Request req, HostContext hostContext) {
    String apiKey = getRequestAPIKey(req);
    if (apiKey == null) {
      return CompletableFuture.completedFuture(null);
    }
    OBAPIKey obApiKey = iOBApiKeyServiceFactory.create(hostContext).getValidApiKey(apiKey);
    if (obApiKey == null) {
      return CompletableFuture.completedFuture(null);
    } else {
      return CompletableFuture.completedStage(
          userServiceFactory.create(hostContext).getById(obApiKey.getUserID()));
    }
  }

  /**
   * The header wins when non-empty; only an empty or missing header falls back to the query
   * parameter, and null means neither held a value.
   */
  private static String getRequestAPIKey(Http.Request req) {
    // parcourt du header
    String apiKey = req.header(APIKEY_HEADER).orElse("");
    // Si la clé d'api est vide on parcourt les paramètres d'URL
    if (apiKey.isEmpty()) {
      apiKey = req.queryString(APIKEY_HEADER).orElse("");
    }
    // Si la clé est vide on abandonne
    if (apiKey.isEmpty()) {
      return null;
    }
    return apiKey;
  }

  /**
   * Every malformed header yields a completed null rather than an error, so call moves on to the
   * next mode or its mandatory check.
   */
  protected CompletionStage<OBUser> getUserFromBasicAuth(Http.Request req, HostContext hostContext) {
    // look for user info in Authorisation header
    String authHeader = req.header(AUTHORIZATION).orElse("");
    String connectionSource = req.header(CONNECTION_SOURCE).orElse(null);
    if (authHeader.isEmpty()) {
      return CompletableFuture.completedFuture(null);
    }
    String[] credString;
    try {
      // The first six characters are dropped as the scheme prefix without being checked; a shorter
      // header makes substring throw, and bad Base64 makes decode throw, both caught below.
      String auth = authHeader.substring(6);
      byte[] decodedAuth = Base64.getDecoder().decode(auth);
      // The login ends at the first colon; the password, which may hold colons or be empty, is the rest.
      credString = new String(decodedAuth, "ISO-8859-1").split(":", 2);

    } catch (Exception e) {
      return CompletableFuture.completedFuture(null);
    }
    // A decoded value with no colon, such as user, splits into one element and is rejected.
    if (credString.length != 2) {
      return CompletableFuture.completedFuture(null);
    }

    String username = credString[0];
    String password = credString[1];
    if (username == null || password == null) {
      return CompletableFuture.completedFuture(null);
    }
    return userServiceFactory.create(hostContext).checkUserAuthentication(username, password, connectionSource);
  }

  private ElementRegistered getUserRegistered(final String token, HostContext hostContext) {
    hostContext.getAuthenticationContext().cleanClientRegistered();
    return hostContext.getAuthenticationContext().getUserAlreadyConnected(token);
  }

  private String getToken(final Http.Request req, HostContext hostContext) {
    try {
      // An OBException while reading the token counts as no token, so the request is not refused
      // as an invalid session and the other modes still get their turn.
      return hostContext.getAuthenticationContext().getTokenFromRequest(req);
    } catch (OBException e) {
      return null;
    }
  }
}
