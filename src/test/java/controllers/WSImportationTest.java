/*
 * Tests the importation web service, which lists document type and accounting template files by
 * language and set, then imports chosen files into the localhost context's database. ok() asserts
 * a 200 answer and parses it, and names() gives the keys of a JSON object in order. The import
 * test reads the answer as a map from each path to a new id and checks the created records
 * directly in their Mongo collections.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static play.test.Helpers.contentAsString;

import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.mongodb.client.MongoDatabase;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

import play.libs.Json;
import play.mvc.Result;

import support.TestApp;

class WSImportationTest {

  private final TestApp test = TestApp.shared();

  private JsonNode ok(String method, String uri, JsonNode body) {
    Result result = test.call(method, uri, body);
    // The body is passed as the assertion message so that a failure shows the server's error.
    assertEquals(200, result.status(), contentAsString(result));
    return Json.parse(contentAsString(result));
  }

  private static List<String> names(JsonNode map) {
    // Jackson converts a JSON object to a LinkedHashMap by default, so the keys keep the answer's
    // order, and the assertions compare that order.
    return List.copyOf(Json.mapper().convertValue(map, Map.class).keySet());
  }

  @Test
  void docTypesAreListedInTheLanguageOrTheDefaultOne() throws Exception {
    // Each entry maps a name to its type and catalogue path.
    JsonNode docTypes = ok("GET", "/ws/importation/docTypes/EN/STANDARD", null);
    assertEquals(List.of("Invoice", "Order"), names(docTypes));
    assertEquals(Json.parse("{\"type\":\"docType\",\"path\":\"/STANDARD/EN/docTypes/Invoice.json\"}"), docTypes.get("Invoice"));
    // DE is answered with a different pair of names from EN, and the unknown set NONE gives an
    // empty object rather than an error.
    assertEquals(List.of("Commande", "Facture"), names(ok("GET", "/ws/importation/docTypes/DE/STANDARD", null)));
    assertEquals(0, ok("GET", "/ws/importation/docTypes/EN/NONE", null).size());

    int port;
    // Port 0 lets the system pick a free port. Once the socket is closed nothing listens there, so
    // the second app's catalogue URL points at a dead FTP address.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    TestApp stopped = new TestApp(Map.of("ftp.catalogue.url", "ftp://localhost:" + port));
    // The failure surfaces as a thrown exception mentioning OBFTPException, not as an answer
    // status.
    RuntimeException e = assertThrows(RuntimeException.class, () -> stopped.call("GET", "/ws/importation/docTypes/FR/STANDARD", null));
    assertTrue(e.getMessage().contains("OBFTPException"), e.getMessage());
  }

  @Test
  void accountingTemplatesAreListed() {
    JsonNode templates = ok("GET", "/ws/importation/accountingTemplates/FR/STANDARD", null);
    assertEquals(List.of("Achats", "Ventes"), names(templates));
    assertEquals("accountingTemplate", templates.get("Ventes").get("type").asText());
  }

  @Test
  void chosenFormatsAreCreatedInTheContextAndTheirIdsAnswered() throws Exception {
    // A body without paths is refused with 400.
    assertEquals(400, test.call("POST", "/ws/importation/import", Json.parse("{}")).status());
    JsonNode accounting = ok("GET", "/ws/importation/accountingTemplates/FR/STANDARD", null);
    // Five entries: a real document type, both accounting templates, a document type file labelled
    // as an accounting template, and a path that does not exist.
    ArrayNode paths = Json.newArray().add(ok("GET", "/ws/importation/docTypes/EN/STANDARD", null).get("Invoice"))
        .add(accounting.get("Achats")).add(accounting.get("Ventes"))
        .add(Json.parse("{\"type\":\"accountingTemplate\",\"path\":\"/STANDARD/EN/docTypes/Order.json\"}"))
        .add(Json.parse("{\"type\":\"docType\",\"path\":\"/STANDARD/EN/docTypes/None.json\"}"));
    JsonNode ids = ok("POST", "/ws/importation/import", Json.newObject().set("paths", paths));

    // The records are read straight from the localhost context's database to check what the import
    // created.
    MongoDatabase database = test.app.injector().instanceOf(IDBServiceFactory.class)
        .create(test.app.injector().instanceOf(OBContextManager.class).getHostContext("localhost")).getDatabase();
    ObjectId typeID = new ObjectId(ids.get("/STANDARD/EN/docTypes/Invoice.json").asText());
    assertEquals("Invoice", database.getCollection("documentTypes").find(new Document("_id", typeID)).first().getString("name"));
    // The template of the imported type gets a new id, not the fixed id checked next, and its
    // parentID is its own id.
    Document template = database.getCollection("templates").find(new Document("documentType", typeID.toHexString())).first();
    assertNotEquals("64a000000000000000000003", template.getObjectId("_id").toHexString());
    assertEquals(template.getObjectId("_id").toHexString(), template.getString("parentID"));
    assertEquals(2, template.getList("indexes", Document.class).size());
    // One accounting template lands in the import collection and the other in the export
    // collection.
    assertEquals("Journal des achats", database.getCollection("accountingImportTemplates")
        .find(new Document("_id", new ObjectId(ids.get("/STANDARD/FR/accountingTemplates/Achats.json").asText()))).first().getString("name"));
    assertEquals("Journal des ventes", database.getCollection("accountingExportTemplates")
        .find(new Document("_id", new ObjectId(ids.get("/STANDARD/FR/accountingTemplates/Ventes.json").asText()))).first().getString("name"));
    // A file of another sort, and a missing file, create nothing.
    assertEquals("", ids.get("/STANDARD/EN/docTypes/Order.json").asText());
    assertEquals("", ids.get("/STANDARD/EN/docTypes/None.json").asText());
  }
}
