package com.drarotro.easycapture.core.actors.heavytask.smartengine;

import com.drarotro.common.utils.OBConfiguration;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import play.libs.Json;

/**
 * The interpretation engine, over HTTP: its module state, and the index values it finds in a
 * document's text with a template in its form.
 */
public class SmartEngineClient {

  private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(2)).build();

  private final String url;

  @Inject
  public SmartEngineClient(OBConfiguration config) {
    this.url = config.getString("interpretation.engine.url", "http://localhost:9300");
  }

  /** Whether the engine answers its state as up. */
  public boolean isUp() {
    try {
      HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(url + "/state")).timeout(Duration.ofSeconds(2)).build(),
          HttpResponse.BodyHandlers.ofString());
      return response.statusCode() == 200 && "UP".equals(Json.parse(response.body()).path("state").asText());
    } catch (IOException | RuntimeException e) {
      return false;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }

  /** The value the engine finds for each index of the template, by index name. */
  public Map<String, String> interpret(ObjectNode engineTemplate, String text) throws IOException, InterruptedException {
    ObjectNode body = Json.newObject().put("text", text);
    body.set("template", engineTemplate);
    HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(url + "/interpret"))
        .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(),
        HttpResponse.BodyHandlers.ofString());
    if (response.statusCode() != 200) {
      throw new IOException("Interpretation engine answered " + response.statusCode() + ": " + response.body());
    }
    Map<String, String> values = new LinkedHashMap<>();
    JsonNode node = Json.parse(response.body());
    node.fieldNames().forEachRemaining(name -> values.put(name, node.get(name).asText()));
    return values;
  }
}
