/*
 * Exercises the type web services (document, third-party and ledger types, export and import,
 * displayable data and custom displays) as the administrator on the host context "localhost",
 * through the shared TestApp. Each test sends JSON requests and checks their status and answer,
 * and often reads or seeds the MongoDB collections of that host context directly through
 * collection(). The application and its database are shared by every test that uses
 * TestApp.shared(). Checks therefore look up the test's own new types by id, by containment or by
 * counts taken before and after, not by absolute totals.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static play.test.Helpers.contentAsString;

import com.drarotro.common.utils.progression.ProgressionIndicator;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.mongodb.client.MongoCollection;

import java.util.List;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

import play.libs.Json;
import play.mvc.Result;

import support.TestApp;

class WSOBTypesTest {

  /**
   * One application started once for the whole run, so types, defaults and connectors stored here
   * stay visible to later tests.
   */
  private final TestApp test = TestApp.shared();

  /**
   * Fails the test on any status but 200, with the answer text as the message. Answers the parsed
   * JSON only when the body is non-empty and its content type is exactly application/json,
   * otherwise null, which is why calls on DELETE and PUT ignore what it returns.
   */
  private JsonNode ok(String method, String uri, String body) {
    Result result = test.call(method, uri, body == null ? null : Json.parse(body));
    assertEquals(200, result.status(), contentAsString(result));
    String content = contentAsString(result);
    return content.isEmpty() || !"application/json".equals(result.contentType().orElse("")) ? null : Json.parse(content);
  }

  /**
   * Answers the status without checking it, for requests expected to be refused (400) or to fail
   * (500) with a result rather than an exception.
   */
  private int status(String method, String uri, String body) {
    return test.call(method, uri, body == null ? null : Json.parse(body)).status();
  }

  /** An exception thrown out of the action: the started server answers it with 500. */
  private void fails(String method, String uri, String exception) {
    // The call is sent with no body, and the exception's class is identified from its message
    // text, for example "OBAlreadyProcessingException".
    RuntimeException e = assertThrows(RuntimeException.class, () -> test.call(method, uri, null));
    assertTrue(e.getMessage().contains(exception), e.getMessage());
  }

  /**
   * The body sets displayedData to ["total"], which the display-behavior and custom-display checks
   * below expect to read back.
   */
  private String saveType(String name) {
    return ok("POST", "/ws/type/documentType", "{\"name\":\"" + name + "\",\"displayBehavior\":{\"displayedData\":[\"total\"]}}").get("id").asText();
  }

  /**
   * Same host as the Host header that TestApp.request sends, so the database and progression
   * indicators reached here are the ones the actions use.
   */
  private HostContext context() throws Exception {
    return test.app.injector().instanceOf(OBContextManager.class).getHostContext("localhost");
  }

  private MongoCollection<Document> collection(String name) throws Exception {
    return test.app.injector().instanceOf(IDBServiceFactory.class).create(context()).getDatabase().getCollection(name);
  }

  @Test
  void documentTypeIsSavedListedMadeDefaultAndShowsItsBehavior() throws Exception {
    // A type posted with a code but no name is refused with 400.
    assertEquals(400, status("POST", "/ws/type/documentType", "{\"code\":\"X\"}"));
    String id = saveType("Order");
    // A new type gets its generic template, its own parent.
    Document template = collection("templates").find(new Document("documentType", id)).first();
    // The stored parentID is the template's own _id as a hex string.
    assertEquals(template.getObjectId("_id").toHexString(), template.getString("parentID"));
    assertEquals("[\"total\"]", ok("GET", "/ws/type/documentType/display-behavior/" + id, null).get("displayedData").toString());
    // Posting the existing id with only a code still answers the name "Order", so fields left out
    // of an update are kept.
    assertEquals("Order", ok("POST", "/ws/type/documentType", "{\"id\":\"" + id + "\",\"code\":\"O\"}").get("name").asText());

    // With appInformation gone, no default type is stored, whatever earlier tests set; the list
    // then holds an empty default, unlike the JSON null that the delete test expects.
    collection("appInformation").drop();
    assertEquals("", ok("GET", "/ws/type/list", null).get("defaultDocumentType").asText());
    // An unknown id such as "nope" comes back as a 500 result here rather than as an exception
    // thrown from the call.
    assertEquals(500, status("PUT", "/ws/type/documentType/default/nope", null));
    assertEquals(200, status("PUT", "/ws/type/documentType/default/" + id, null));
    JsonNode types = ok("GET", "/ws/type/list", null);
    assertEquals(id, types.get("defaultDocumentType").asText());
    // The code "O" comes from the update above.
    assertTrue(types.get("documentTypes").toString().contains("\"code\":\"O\""));

    // A well-formed but unknown ObjectId makes the action throw rather than answer a status.
    fails("GET", "/ws/type/documentType/display-behavior/0123456789abcdef01234567", "OBObjectNotFoundException");
  }

  @Test
  void documentTypeDeleteTakesItsTemplatesAndDefaultAndRefusesWhileOneRuns() throws Exception {
    String id = saveType("Delivery");
    // Made default so that the delete must also clear the default.
    ok("PUT", "/ws/type/documentType/default/" + id, null);
    // This is the indicator the delete checks; starting it under another session's name makes the
    // delete refuse.
    ProgressionIndicator deletes = context().getProgressionIndicatorFromType(ProgressionIndicatorType.DeleteDocumentType);
    deletes.start("another session");
    try {
      fails("DELETE", "/ws/type/documentType/" + id, "OBAlreadyProcessingException");
    } finally {
      // Ended in finally so that a failed assertion does not leave deletes blocked for later
      // tests.
      deletes.end();
    }
    ok("DELETE", "/ws/type/documentType/" + id, null);
    assertEquals(0, collection("documentTypes").countDocuments(new Document("_id", new ObjectId(id))));
    assertEquals(0, collection("templates").countDocuments(new Document("documentType", id)));
    // After the default type is deleted, the default is JSON null rather than an empty text.
    assertTrue(ok("GET", "/ws/type/list", null).get("defaultDocumentType").isNull());
  }

  @Test
  void thirdPartTypesAreFilteredByDocumentTypeAndBuyerAndDeleted() throws Exception {
    // Posting with no body answers 400.
    assertEquals(400, status("POST", "/ws/type/thirdPartType", null));
    String type = saveType("Claim");
    // A made-up 24-hex-digit id that is stored nowhere else; it is only referenced from the
    // third-party type's buyerIDs.
    String buyer = "0123456789abcdef0123aaaa";
    String id = ok("POST", "/ws/type/thirdPartType", "{\"name\":\"Supplier\",\"documentTypeIDs\":[\"" + type + "\"],\"buyerIDs\":[\"" + buyer + "\"]}")
        .get("id").asText();
    // "Other" has neither document types nor buyers, so neither filter below may return it.
    ok("POST", "/ws/type/thirdPartType", "{\"name\":\"Other\"}");
    // Taken before the delete; it includes third-party types left by other tests.
    JsonNode all = ok("GET", "/ws/type/thirdPartType", null);
    // The filter is sent as a JSON body on a GET; only "Supplier" references the new type, so
    // exactly one matches.
    assertEquals(1, ok("GET", "/ws/type/thirdPartType", "{\"documentTypes\":[\"" + type + "\"]}").size());
    // The last path segment is a buyer id.
    assertEquals(id, ok("GET", "/ws/type/thirdPartType/" + buyer, null).get(0).get("id").asText());

    ProgressionIndicator deletes = context().getProgressionIndicatorFromType(ProgressionIndicatorType.DeleteThirdPartType);
    deletes.start("another session");
    try {
      fails("DELETE", "/ws/type/thirdPartType/" + id, "OBAlreadyProcessingException");
    } finally {
      deletes.end();
    }
    ok("DELETE", "/ws/type/thirdPartType/" + id, null);
    // The delete removes exactly one type from the unfiltered list.
    assertEquals(all.size() - 1, ok("GET", "/ws/type/thirdPartType", null).size());
  }

  @Test
  void ledgerTypesAreSavedListedAndDeleted() {
    String id = ok("POST", "/ws/type/ledgerType", "{\"code\":\"AC\",\"name\":\"Purchases\"}").get("id").asText();
    // Checked on the whole JSON text of the list, so only the id's presence matters.
    assertTrue(ok("GET", "/ws/type/ledgerType/list", null).toString().contains(id));
    ok("DELETE", "/ws/type/ledgerType/" + id, null);
    assertFalse(ok("GET", "/ws/type/ledgerType/list", null).toString().contains(id));
  }

  @Test
  void exportThenImportGivesASecondEqualType() throws Exception {
    // Exporting an unknown id answers 500; importing an empty object answers 400.
    assertEquals(500, status("GET", "/ws/type/export/0123456789abcdef01234567", null));
    assertEquals(400, status("POST", "/ws/type/import", "{}"));
    String id = saveType("Receipt");
    // Inserted directly with buyerIDs ["old"], so the import can be seen to replace them.
    collection("outputConnectors").insertOne(new Document("name", "GED").append("documentTypeID", id).append("buyerIDs", List.of("old")));
    JsonNode exported = ok("GET", "/ws/type/export/" + id + "?exportConnectors=true", null);
    assertEquals(1, exported.get("connectors").size());
    // Without exportConnectors, the connectors array is empty.
    assertEquals(0, ok("GET", "/ws/type/export/" + id, null).get("connectors").size());

    // The whole exported container goes under documentTypeContainer; with importConnectors the
    // copied connector takes the buyers listed here.
    ok("POST", "/ws/type/import?importConnectors=true", "{\"documentTypeContainer\":" + exported + ",\"buyers\":[\"b1\"]}");
    // The copy is the "Receipt" type whose _id differs from the original.
    String copyID = collection("documentTypes").find(new Document("name", "Receipt").append("_id", new Document("$ne", new ObjectId(id))))
        .first().getObjectId("_id").toHexString();
    JsonNode copy = ok("GET", "/ws/type/export/" + copyID + "?exportConnectors=true", null);
    assertEquals(exported.get("documentType").get("displayBehavior"), copy.get("documentType").get("displayBehavior"));
    JsonNode template = copy.get("templates").get(0);
    assertEquals(1, copy.get("templates").size());
    // The copied template gets a new id and again is its own parent.
    assertNotEquals(exported.get("templates").get(0).get("id"), template.get("id"));
    assertEquals(template.get("id"), template.get("parentID"));
    // The copied connector carries ["b1"] instead of ["old"], and points at the copy rather than
    // the original.
    assertEquals("[\"b1\"]", copy.get("connectors").get(0).get("buyerIDs").toString());
    assertEquals(copyID, copy.get("connectors").get(0).get("documentTypeID").asText());
  }

  @Test
  void displayableDataAndCustomDisplaysPerUserAndType() throws Exception {
    String id = saveType("Quote");
    // A second template for the type, whose index names are the displayable data.
    collection("templates").insertOne(new Document("documentType", id).append("indexes", List.of(new Document("name", "vat"), new Document("name", "amount"))));
    // The names come back as amount then vat, not in the order they were inserted.
    assertEquals("[\"amount\",\"vat\"]", ok("GET", "/ws/type/user/profile/displayableData?documentTypeID=" + id, null).toString());

    String uri = "/ws/type/user/profile/customDisplay";
    // Both a GET without parameters and a POST without customDisplay answer 400.
    assertEquals(400, status("GET", uri, null));
    assertEquals(400, status("POST", uri, "{\"documentTypeID\":\"" + id + "\"}"));
    // Without a display of his own, the user gets what the type's behavior shows.
    assertEquals("[\"total\"]", ok("GET", uri + "?displayType=LIST&documentTypeID=" + id, null).get("displayedData").toString());
    ok("POST", uri, "{\"customDisplay\":{\"displayType\":\"LIST\",\"displayedData\":[\"vat\"]},\"documentTypeID\":\"" + id + "\"}");
    // A second post for the same type and display type LIST replaces the first rather than adding
    // one, as the last two checks show.
    ok("POST", uri, "{\"customDisplay\":{\"displayType\":\"LIST\",\"displayedData\":[\"vat\",\"amount\"]},\"documentTypeID\":\"" + id + "\"}");
    assertEquals("[\"vat\",\"amount\"]", ok("GET", uri + "?displayType=LIST&documentTypeID=" + id, null).get("displayedData").toString());
    assertEquals(1, collection("customDisplays").countDocuments(new Document("documentTypeID", id)));
  }
}
