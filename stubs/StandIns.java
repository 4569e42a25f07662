/*
 * Launcher of the stand-ins for the outside servers the capture server talks to, on the localhost
 * addresses conf/application.conf names. Stand-ins started here:
 * - MongoDB: mongo-java-server with its in-memory backend (no real MongoDB runs here);
 * - the interpretation engine: EngineStandIn;
 * - the licence server: LicenceStandIn, which refuses always;
 * - the FTP catalogue of formats: FtpCatalogueStandIn, serving stubs/catalogue;
 * - a DMS server: DMSStandIn, with the starting content of stubs/dms.json.
 * Tests start the same stand-ins in-process, on free ports (the DMS one in the tests that need it).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public final class StandIns {

  private StandIns() {
  }

  /** Starts an in-memory MongoDB on the port (0: a free one) and answers its address. */
  public static InetSocketAddress startMongo(int port) {
    MongoServer server = new MongoServer(new MemoryBackend());
    server.bind("localhost", port);
    return server.getLocalAddress();
  }

  /** Answers a JSON body with the status. */
  static void respond(HttpExchange exchange, int status, String json) throws IOException {
    byte[] body = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static int port(Config config, String key) {
    return URI.create(config.getString(key)).getPort();
  }

  public static void main(String[] args) throws Exception {
    // System properties (-Dmongodb.uri=...) override conf/application.conf, as they do for the server.
    Config config = ConfigFactory.systemProperties().withFallback(ConfigFactory.parseFile(new java.io.File("conf/application.conf"))).resolve();
    System.out.println("MongoDB stand-in on " + startMongo(port(config, "mongodb.uri")));
    System.out.println("Interpretation engine stand-in on " + EngineStandIn.start(port(config, "interpretation.engine.url")).getAddress());
    System.out.println("Licence server stand-in on " + LicenceStandIn.start(port(config, "licence.server.url")).getAddress());
    System.out.println("FTP catalogue stand-in on port " + FtpCatalogueStandIn.start(port(config, "ftp.catalogue.url"),
        config.getString("ftp.catalogue.login"), config.getString("ftp.catalogue.password")).getPort());
    System.out.println("DMS stand-in on " + DMSStandIn.start(port(config, "dms.server.url")).server.getAddress());
    Thread.currentThread().join();
  }
}
