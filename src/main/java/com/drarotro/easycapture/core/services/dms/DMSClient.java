package com.drarotro.easycapture.core.services.dms;

import com.drarotro.easycapture.core.model.output.dms.DMSConfig;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

import play.libs.Json;

/**
 * Calls to the API of the DMS of a config, at its address, with its credentials in clear.
 */
public class DMSClient {

  private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

  private final DMSConfig config;

  public DMSClient(DMSConfig config) {
    this.config = config;
  }

  /** The DMS's answer to the call of the path under its API, with the body as JSON if any. */
  public CompletionStage<HttpResponse<String>> send(String method, String path, Object body) {
    try {
      String credentials = config.getLogin() + ":" + config.getPassword();
      return HTTP.sendAsync(HttpRequest.newBuilder(URI.create(config.getUrl() + "/api/" + path)).timeout(Duration.ofSeconds(30))
          .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
          .header("Content-Type", "application/json")
          .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(Json.toJson(body).toString()))
          .build(), HttpResponse.BodyHandlers.ofString());
    } catch (RuntimeException e) {
      return CompletableFuture.failedFuture(e);
    }
  }

  /** The JSON answer of a call that succeeds; the stage fails when the DMS answers an error. */
  public CompletionStage<JsonNode> call(String method, String path, Object body) {
    return send(method, path, body).thenApply(response -> {
      if (response.statusCode() / 100 != 2) {
        throw new IllegalStateException("DMS answered " + response.statusCode() + " to " + method + " " + path + ": " + response.body());
      }
      return Json.parse(response.body());
    });
  }

  /** The status the DMS answers the call with; 503 when it cannot be reached. */
  public int status(String method, String path, Object body) {
    return send(method, path, body).handle((response, e) -> e == null ? response.statusCode() : 503).toCompletableFuture().join();
  }

  /** The lists a call answers for each config, in one list. */
  public static <T> CompletionStage<List<T>> onEvery(List<DMSConfig> configs, Function<DMSConfig, CompletionStage<List<T>>> call) {
    List<CompletableFuture<List<T>>> stages = configs.stream().map(c -> call.apply(c).toCompletableFuture()).toList();
    return CompletableFuture.allOf(stages.toArray(new CompletableFuture[0]))
        .thenApply(done -> stages.stream().flatMap(s -> s.join().stream()).toList());
  }
}
