package controllers;

import com.google.inject.Inject;
import com.drarotro.common.request.OBAttrs;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.context.gateway.command.GatewayCreateActorCommand;
import com.drarotro.easycapture.core.actors.context.gateway.response.GatewayActorCreatedResponse;
import com.drarotro.easycapture.core.model.exceptions.OBContextException;
import com.drarotro.easycapture.core.model.general.OBVersion;
import com.drarotro.easycapture.core.services.gateway.IGatewayServiceFactory;
import com.drarotro.easycapture.core.services.user.IOBAPIKeyServiceFactory;

import controllers.authentication.OBAuthentication;
import controllers.authentication.OBAuthenticationMode;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import org.apache.pekko.actor.typed.ActorRef;
import org.apache.pekko.actor.typed.Scheduler;
import org.apache.pekko.actor.typed.javadsl.AskPattern;

import play.libs.F;
import play.libs.Json;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;
import play.mvc.Results;
import play.mvc.WebSocket;

/**
 * Play controller that opens the gateway WebSocket and lists active gateways; every lookup is
 * scoped to the host context resolved from the request's Host header.
 */
public class WSocket extends Controller {

  private final ActorRef<OBCommand> captureActorSystem;
  private final Scheduler akkaScheduler;
  private final OBContextManager obContextManager;
  private final IOBAPIKeyServiceFactory obapiKeyServiceFactory;
  private final IGatewayServiceFactory gatewayServiceFactory;
  private final OBLogger logger;

  @Inject
  @SuppressWarnings({"unchecked", "squid:S2384"})
  public WSocket(
      ActorRef<OBCommand> captureActorSystem,
      Scheduler akkaScheduler,
      IOBAPIKeyServiceFactory pObapiKeyServiceFactory,
      IGatewayServiceFactory gatewayServiceFactory,
      OBContextManager obContextManager) {
    this.captureActorSystem = captureActorSystem;
    this.akkaScheduler = akkaScheduler;
    this.obContextManager = obContextManager;
    this.obapiKeyServiceFactory = pObapiKeyServiceFactory;
    this.gatewayServiceFactory = gatewayServiceFactory;
    this.logger = new OBLogger(WSocket.class);
  }

  public WebSocket socket(
      String sender_id,
      Optional<String> token,
      Optional<String> api_key,
      Optional<String> pVersion,
      Optional<String> pName) {
    // The handshake resolves to Left(403) when the host has no context or neither credential
    // checks out; otherwise it resolves to Right with the flow supplied by the gateway actor.
    return WebSocket.Text.acceptOrResult(
        wsRequest -> {
          final HostContext obContext;
          try {
            // A missing Host header becomes an empty string, so the context manager decides what
            // an empty domain means instead of a null reaching it.
            String fullDomain = wsRequest.header("host").orElse("");
            String extractedDomain = obContextManager.extractDomain(fullDomain);
            obContext = obContextManager.getHostContext(extractedDomain);
          } catch (OBContextException e) {
            logger.error("Can not get context to open Websocket connection", e);
            return CompletableFuture.completedFuture(F.Either.Left(Results.forbidden()));
          }
          final String ownID;
          // The token is tried before the API key, so when both are valid the token becomes ownID.
          if (isTokenValid(token, obContext)) {
            ownID = token.get();
          } else if (isApiKeyValid(api_key, obContext)) {
            ownID = api_key.get();
          } else {
            return CompletableFuture.completedFuture(F.Either.Left(Results.forbidden()));
          }
          // A missing name is passed on to the gateway command as null.
          String name = pName.orElse(null);
          logger.info("[{}] Websocket connexion id={}", obContext.getDomain(), sender_id);
          // A client that sends no version is treated as version 0.0.0.
          OBVersion version =
              pVersion
                  .map(OBVersion::new)
                  .orElse(new OBVersion(0, 0, 0));
          // If the actor does not reply within 10 seconds the stage fails with a timeout and no
          // Left result is produced, so the handshake fails rather than getting a 403.
          return AskPattern.ask(
                  captureActorSystem,
                  (ActorRef<GatewayActorCreatedResponse> replyTo) ->
                      new GatewayCreateActorCommand(sender_id, obContext, replyTo, ownID, name, version),
                  Duration.ofSeconds(10),
                  akkaScheduler)
              .thenApply(GatewayActorCreatedResponse::getFlow)
              .thenApply(F.Either::Right);
        });
  }

  /**
   * Only a bearer token is accepted here. The OB_CONTEXT attribute read below is set by
   * OBAuthenticationAction before this method runs.
   */
  @OBAuthentication(authenticationMode = OBAuthenticationMode.BEARER_TOKEN)
  public CompletionStage<Result> getGateways(Http.Request request) {
    return gatewayServiceFactory
        .create(request.attrs().get(OBAttrs.OB_CONTEXT))
        .getActiveGateways()
        .thenApply(response -> ok(Json.toJson(response)));
  }

  /**
   * Valide si 'apiKey' Vérifie si api_key est présent et si cette clé d'API est valide pour le contexte
   * d'hôte donné.
   *
   * @param apiKey la clé d'api à vérifier
   * @param context le contexte d'hôte à utiliser pour la vérification
   * @return vrai si la clé d'api est valide, faux sinon
   */
  private boolean isApiKeyValid(Optional<String> apiKey, HostContext context) {
    // The API key counts as valid when the key service returns a non-null record for it within
    // this host context.
    return apiKey.isPresent()
        && obapiKeyServiceFactory.create(context).getValidApiKey(apiKey.get()) != null;
  }

  /**
   * Valide si 'token' vérifie si le jeton est présent et si un utilisateur avec ce jeton est
   * enregistré dans le contexte de l'hôte.
   *
   * @param token la chaîne de jeton à vérifier
   * @param context le contexte d'hôte à utiliser pour la vérification
   * @return vrai si le jeton est valide, faux sinon
   */
  private boolean isTokenValid(Optional<String> token, HostContext context) {
    // The null checks on the context and its authentication context let this return false rather
    // than throw; the final call looks the token's registration up, leaving the user signed in.
    return token.isPresent()
        && context != null
        && context.getAuthenticationContext() != null
        && context.getAuthenticationContext().getUserAlreadyConnected(token.get()) != null;
  }
}
