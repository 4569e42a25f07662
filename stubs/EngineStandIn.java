/*
 * Stand-in for the interpretation engine (the OCR and extraction cluster module), over HTTP:
 * - GET /state answers {"state":"UP"} while it runs;
 * - POST /interpret {"template": {"indexes": [{"name": ...}]}, "text": ...} answers, for each index
 *   of the template, the value written after "<index name>:" on a line of the text.
 */
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public final class EngineStandIn {

  private EngineStandIn() {
  }

  public static HttpServer start(int port) throws IOException {
    ObjectMapper mapper = new ObjectMapper();
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/state", exchange -> StandIns.respond(exchange, 200, "{\"state\":\"UP\"}"));
    server.createContext("/interpret", exchange -> {
      JsonNode request = mapper.readTree(exchange.getRequestBody());
      ObjectNode values = mapper.createObjectNode();
      for (JsonNode index : request.path("template").path("indexes")) {
        String prefix = index.path("name").asText() + ":";
        for (String line : request.path("text").asText().split("\n")) {
          if (line.trim().startsWith(prefix) && !values.has(prefix)) {
            values.put(index.path("name").asText(), line.trim().substring(prefix.length()).trim());
          }
        }
      }
      StandIns.respond(exchange, 200, values.toString());
    });
    server.start();
    return server;
  }
}
