package support;

import static play.test.Helpers.contentAsString;

import com.fasterxml.jackson.databind.JsonNode;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.apache.ftpserver.ftplet.FtpException;
import org.junit.jupiter.api.function.Executable;

import play.Application;
import play.inject.guice.GuiceApplicationBuilder;
import play.mvc.Http;
import play.mvc.Result;
import play.test.Helpers;
import play.test.TestServer;

import stubs.EngineStandIn;
import stubs.FtpCatalogueStandIn;
import stubs.LicenceStandIn;
import stubs.StandIns;

/**
 * The application with the project's module and conf/, on in-process stand-ins (MongoDB, engine,
 * licence server, FTP catalogue) unless the settings name other addresses, signed in as the
 * administrator.
 */
public class TestApp {

  private static TestApp shared;

  public final Application app;
  public final String token;
  private TestServer server;

  /** One application shared by the tests that need no setting of their own. */
  public static synchronized TestApp shared() {
    if (shared == null) {
      shared = new TestApp(Map.of());
    }
    return shared;
  }

  public TestApp(Map<String, Object> settings) {
    Map<String, Object> config = new HashMap<>(settings);
    try {
      config.putIfAbsent("mongodb.uri", "mongodb://localhost:" + StandIns.startMongo(0).getPort());
      config.putIfAbsent("interpretation.engine.url", "http://localhost:" + EngineStandIn.start(0).getAddress().getPort());
      config.putIfAbsent("licence.server.url", "http://localhost:" + LicenceStandIn.start(0).getAddress().getPort());
      Config conf = ConfigFactory.load();
      config.putIfAbsent("ftp.catalogue.url", "ftp://localhost:" + FtpCatalogueStandIn.start(0, conf.getString("ftp.catalogue.login"),
          conf.getString("ftp.catalogue.password")).getPort());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    } catch (FtpException e) {
      throw new IllegalStateException(e);
    }
    app = new GuiceApplicationBuilder().configure(config).build();
    Helpers.start(app);
    Runtime.getRuntime().addShutdownHook(new Thread(() -> Helpers.stop(app)));
    token = contentAsString(route(new Http.RequestBuilder().uri("/ws/user/tokenAuthentication")
        .header(Http.HeaderNames.AUTHORIZATION, basic("admin", "admin"))));
  }

  /** Serves the application over HTTP on a free port (once) and answers the port. */
  public synchronized int serve() {
    if (server == null) {
      server = new TestServer(0, app);
      server.start();
    }
    return server.getRunningHttpPort().getAsInt();
  }

  /** Retries the assertion until it holds, for ten seconds at most. */
  public static void eventually(Executable assertion) {
    long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
    while (true) {
      try {
        assertion.execute();
        return;
      } catch (Throwable e) {
        if (System.nanoTime() > end) {
          throw new AssertionError(e);
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException interrupted) {
          throw new IllegalStateException(interrupted);
        }
      }
    }
  }

  public static String basic(String login, String password) {
    return "Basic " + Base64.getEncoder().encodeToString((login + ":" + password).getBytes(StandardCharsets.ISO_8859_1));
  }

  /** A request on the host context "localhost", signed in with the administrator's token. */
  public Http.RequestBuilder request(String method, String uri, JsonNode body) {
    Http.RequestBuilder request = new Http.RequestBuilder().method(method).uri(uri).header("Host", "localhost")
        .header(Http.HeaderNames.AUTHORIZATION, "Bearer " + token);
    return body == null ? request : request.bodyJson(body);
  }

  public Result call(String method, String uri, JsonNode body) {
    return route(request(method, uri, body));
  }

  public Result route(Http.RequestBuilder request) {
    return Helpers.route(app, request);
  }
}
