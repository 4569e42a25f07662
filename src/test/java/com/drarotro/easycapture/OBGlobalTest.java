/*
 * Starts the whole application against a seeded MongoDB and checks what it does at startup, while
 * running and at stop. Each test seeds records and files, builds a TestApp from a configuration
 * map, then asserts on stored records, files on disk and log lines gathered by LogCapture. The
 * first test also follows the cluster state while the HTTP server from EngineStandIn answers and
 * then stops.
 */
package com.drarotro.easycapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static play.test.Helpers.contentAsString;

import com.drarotro.easycapture.context.OBContextManager;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import play.libs.Json;
import play.mvc.Result;
import play.test.Helpers;

import stubs.EngineStandIn;
import stubs.StandIns;
import support.LogCapture;
import support.TestApp;

class OBGlobalTest {

  private final LogCapture logs = new LogCapture();

  /** A MongoDB stand-in whose "localhost" database holds the documents; answers its uri. */
  private static String mongoWith(String collection, String... documents) {
    // The port comes from the server just started, so each call seeds its own server.
    String uri = "mongodb://localhost:" + StandIns.startMongo(0).getPort();
    insert(uri, collection, documents);
    return uri;
  }

  private static MongoDatabase database(String uri) {
    // Each call opens a new client on the database named localhost.
    return MongoClients.create(uri).getDatabase("localhost");
  }

  private static void insert(String uri, String collection, String... documents) {
    for (String document : documents) {
      database(uri).getCollection(collection).insertOne(Document.parse(document));
    }
  }

  private static Document find(String uri, String collection, String field, Object value) {
    // Returns the first record whose field equals the value, or null when none does.
    return database(uri).getCollection(collection).find(new Document(field, value)).first();
  }

  @Test
  void startChecksDocumentsRunsRunnersAndFollowsTheCluster(@TempDir Path folder) throws Exception {
    // Each seeded document covers one startup rule: one locked, two to reinterpret with and
    // without a buyer, one left in INTERPRETATION, one trashed at epoch 0 and one trashed now.
    String uri = mongoWith("documents",
        "{fileName: 'locked', state: 'WORKFLOW_DONE', locked: true, userEditingName: 'bob'}",
        "{fileName: 'withBuyer', state: 'REINTERPRETATION', buyer: {name: 'B'}, documentType: 'type1', rpages: ['Invoice', 'Total: 42']}",
        "{fileName: 'withoutBuyer', state: 'REINTERPRETATION'}",
        "{fileName: 'interrupted', state: 'INTERPRETATION'}",
        "{fileName: 'wasted.pdf', state: 'WORKFLOW_DONE', trashDate: 0}",
        "{fileName: 'trashedToday', state: 'WORKFLOW_DONE', trashDate: " + System.currentTimeMillis() + "}");
    // The Total index, read against the page text 'Total: 42', gives the reinterpreted document
    // its Total value of 42.
    insert(uri, "templates", "{name: 'T', documentType: 'type1', indexes: [{type: 'index', name: 'Total'}]}");
    insert(uri, "accountEntries", "{accountNumber: '401', label: 'Supplier'}");
    insert(uri, "accountingExportTemplates", "{name: 'exp', folder: '" + folder.resolve("out") + "', columns: ['accountNumber', 'label'], scheduleMinutes: 60}");
    insert(uri, "accountingImportTemplates", "{name: 'imp', folder: '" + folder + "', columns: ['accountNumber', 'label'], scheduleMinutes: 60}");
    Files.writeString(folder.resolve("bank.csv"), "512;Bank\n");
    // The trashed document's file sits under data/documents relative to the working directory, so
    // the purge shows as the file disappearing.
    Path wastedFile = Paths.get("data/documents/wasted.pdf");
    Files.createDirectories(wastedFile.getParent());
    Files.writeString(wastedFile, "pdf");
    HttpServer engine = EngineStandIn.start(0);

    // Two domains give two host contexts, which is why the licence messages below are expected
    // twice; the one-second status interval lets the engine stop show quickly.
    TestApp test = new TestApp(Map.of("mongodb.uri", uri, "hostcontext.domains", List.of("localhost", "second.example"),
        "interpretation.engine.url", "http://localhost:" + engine.getAddress().getPort(),
        "application.obcluster.checkstatus.intervalseconds", 1));

    TestApp.eventually(() -> {
      assertEquals(false, find(uri, "documents", "fileName", "locked").get("locked"));
      Document reinterpreted = find(uri, "documents", "fileName", "withBuyer");
      assertEquals("WORKFLOW_DONE", reinterpreted.get("state"));
      assertEquals(false, reinterpreted.get("locked"));
      assertEquals(List.of(new Document("name", "Total").append("value", "42").append("type", null)), reinterpreted.get("flatDocumentIndexes", Document.class).get("indexInfos"));
      assertEquals("WORKFLOW_DONE", find(uri, "documents", "fileName", "withoutBuyer").get("state"));
      assertEquals("ERROR", find(uri, "documents", "fileName", "interrupted").get("state"));
      // Only the document left in INTERPRETATION counts as invalid, so exactly one is reported.
      assertEquals(1, logs.lines("[localhost] Documents put in error because of invalid state : 1").size());
      // trash purge, at start
      assertEquals(null, find(uri, "documents", "fileName", "wasted.pdf"));
      assertFalse(Files.exists(wastedFile));
      // The record trashed now is kept while the one trashed at epoch 0 is removed, so the purge
      // goes by trash date.
      assertTrue(find(uri, "documents", "fileName", "trashedToday") != null);
      // runners and inputs of each host context
      assertTrue(Files.exists(folder.resolve("bank.csv.imported")));
      assertEquals("Bank", find(uri, "accountEntries", "accountNumber", "512").get("label"));
      try (Stream<Path> exported = Files.list(folder.resolve("out"))) {
        assertTrue(Files.readString(exported.findFirst().orElseThrow()).contains("401;Supplier"));
      }
      assertEquals(1, logs.lines("[second.example] Document inputs refreshed: 0 DMS input(s)").size());
      // licence check and birthdate reset against the licence-server stand-in, which refuses
      assertEquals(2, logs.lines("Licences refused by the licence server (Licence refused by the licence server)").size());
      assertEquals(2, logs.lines("Licence birth dates refused by the licence server").size());
    });

    OBContextManager contextManager = test.app.injector().instanceOf(OBContextManager.class);
    // The engine is reported up while its server answers, and down once the server is stopped.
    TestApp.eventually(() -> assertEquals(Map.of("interpretationEngine", true), contextManager.getClusterState()));
    engine.stop(0);
    TestApp.eventually(() -> assertEquals(Map.of("interpretationEngine", false), contextManager.getClusterState()));
    Helpers.stop(test.app);
  }

  @Test
  void startOnA32BitJvmWithoutLicenceServerNorDocumentCheck() throws Exception {
    String uri = mongoWith("documents", "{fileName: 'locked', state: 'WORKFLOW_DONE', locked: true}");
    Path leftover = Paths.get("data/temp/leftover.tmp");
    Files.createDirectories(leftover.getParent());
    Files.writeString(leftover, "tmp");
    // The data model property is set to 32 only around construction and restored in finally, so
    // later tests see the real value.
    String model = System.getProperty("sun.arch.data.model");
    System.setProperty("sun.arch.data.model", "32");
    TestApp test;
    try {
      test = new TestApp(Map.of("mongodb.uri", uri, "hostcontext.domains", List.of("localhost", "third.example"),
          "licence.server.url", "http://localhost:1", "hostcontext.document.checkonstartup", "false"));
    } finally {
      System.setProperty("sun.arch.data.model", model);
    }
    // Leftover temp files are removed at startup, before any request.
    assertFalse(Files.exists(leftover));
    assertEquals(1, logs.lines("JVM64 => false").size());
    Result result = test.call("GET", "/ws/apikey", null);
    assertEquals(500, result.status());
    assertEquals("JVM_NOT_64", Json.parse(contentAsString(result)).get("errorType").asText());
    // the birthdate reset fails in each context, and goes on to the next
    TestApp.eventually(() -> assertEquals(2, logs.lines("Can not get Licenses Information").size()));
    // The wait gives startup time to act; with the startup check turned off, the locked document
    // stays locked.
    Thread.sleep(500);
    assertEquals(true, find(uri, "documents", "fileName", "locked").get("locked"));

    // stop: the logs past retention are purged, then the temp files removed
    insert(uri, "logs", "{date: 0, message: 'old'}", "{date: " + System.currentTimeMillis() + ", message: 'recent'}");
    // The temp file is written again so that its removal at stop can be told apart from the one at
    // startup.
    Files.writeString(leftover, "tmp");
    Helpers.stop(test.app);
    // The record dated epoch 0 is past retention and removed, while the one dated now stays.
    assertEquals(null, find(uri, "logs", "message", "old"));
    assertTrue(find(uri, "logs", "message", "recent") != null);
    assertFalse(Files.exists(leftover));
  }
}
