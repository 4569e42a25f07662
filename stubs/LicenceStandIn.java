/*
 * Stand-in for the licence server: it refuses every activation and every check, always
 * (403 {"error": ...}). No licence can be activated here.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public final class LicenceStandIn {

  private LicenceStandIn() {
  }

  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", exchange -> StandIns.respond(exchange, 403, "{\"error\":\"Licence refused by the licence server\"}"));
    server.start();
    return server;
  }
}
