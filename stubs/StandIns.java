/*
 * Launcher of the stand-ins for the outside servers the capture server talks to, on the localhost
 * addresses conf/application.conf names. Stand-ins started here:
 * - MongoDB: mongo-java-server with its in-memory backend (no real MongoDB runs here).
 * Tests start the same stand-ins in-process, on free ports.
 */
package stubs;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.net.URI;

public final class StandIns {

  private StandIns() {
  }

  /** Starts an in-memory MongoDB on the port (0: a free one) and answers its address. */
  public static InetSocketAddress startMongo(int port) {
    MongoServer server = new MongoServer(new MemoryBackend());
    server.bind("localhost", port);
    return server.getLocalAddress();
  }

  public static void main(String[] args) throws InterruptedException {
    // System properties (-Dmongodb.uri=...) override conf/application.conf, as they do for the server.
    Config config = ConfigFactory.systemProperties().withFallback(ConfigFactory.parseFile(new java.io.File("conf/application.conf"))).resolve();
    int mongoPort = URI.create(config.getString("mongodb.uri")).getPort();
    System.out.println("MongoDB stand-in on " + startMongo(mongoPort));
    Thread.currentThread().join();
  }
}
