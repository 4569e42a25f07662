/*
 * Tests the document endpoints (listing, reading, locking and saving) and index zone
 * customisation. The constructor resolves the localhost host context and its DocumentBeanDao once
 * per test instance. Helpers store buyers and documents directly in the database, after which each
 * test calls the endpoints: through test.call, or through test.route with the token of a user
 * without rights obtained from clerk.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static play.test.Helpers.contentAsString;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentState;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSTaskValidation;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;

import play.libs.Json;
import play.mvc.Http;
import play.mvc.Result;

import support.TestApp;

class WSInvoicesTest {

  private final TestApp test = TestApp.shared();
  private final HostContext hostContext;
  private final DocumentBeanDao documents;

  /**
   * JUnit creates a new instance for each test method by default, so this lookup runs before every
   * test.
   */
  WSInvoicesTest() throws Exception {
    hostContext = test.app.injector().instanceOf(OBContextManager.class).getHostContext("localhost");
    documents = test.app.injector().instanceOf(DocumentBeanDaoFactory.class).create(hostContext);
  }

  private Buyer buyer(String name) {
    Buyer buyer = new Buyer();
    buyer.setName(name);
    // Saved through a generic MongoDAO on Buyer.COLLECTION; the returned buyer carries the id that
    // documents and URLs then refer to.
    return new MongoDAO<>(test.app.injector().instanceOf(IDBServiceFactory.class).create(hostContext), Buyer.COLLECTION, Buyer.class).save(buyer);
  }

  /**
   * The pages given become the document's rpages, the text that the list filters below search.
   */
  private DocumentBean document(Buyer buyer, DocumentState state, String documentType, String... pages) {
    DocumentBean bean = new DocumentBean();
    bean.setBuyer(buyer);
    bean.changeState(state);
    bean.setDocumentType(documentType);
    bean.setRpages(List.of(pages));
    return documents.save(bean);
  }

  private JsonNode json(Result result) {
    assertEquals(200, result.status(), contentAsString(result));
    return Json.parse(contentAsString(result));
  }

  /** The token of a signed-in user with no right. */
  private String clerk(String login) {
    // Saves a plain user with password "pw", then exchanges basic credentials at
    // tokenAuthentication; the answer body is the token.
    test.app.injector().instanceOf(UserDAOFactory.class).create(hostContext).save(new OBUser(login, "pw", login));
    return contentAsString(test.route(new Http.RequestBuilder().uri("/ws/user/tokenAuthentication")
        .header(Http.HeaderNames.AUTHORIZATION, TestApp.basic(login, "pw"))));
  }

  @Test
  void documentsAreFilteredPagedAndSorted() {
    Buyer buyer = buyer("Listed buyer");
    String b = buyer.getIdString();
    document(buyer, DocumentState.WORKFLOW_DONE, null, "Invoice from Zeta");
    document(buyer, DocumentState.ERROR, null, "Invoice from Alpha");
    DocumentBean withTask = document(buyer, DocumentState.WORKFLOW_DONE, null, "Receipt");
    DMSTaskValidation task = new DMSTaskValidation();
    task.setIdTask("task-7");
    withTask.getDocumentOutputs().getValidationTasks().add(task);
    documents.save(withTask);
    // With a page size of 2, the three documents give 2 on page 1 and 1 on page 2, while total
    // stays 3.
    JsonNode page = json(test.call("GET", "/ws/document/list/1/2/" + b + "/_/_/CAPTURE/_/_", null));
    assertEquals(3, page.get("total").asInt());
    assertEquals(2, page.get("documents").size());
    assertEquals(1, json(test.call("GET", "/ws/document/list/2/2/" + b + "/_/_/CAPTURE/_/_", null)).get("documents").size());
    // Filtering on WORKFLOW_DONE leaves 2 of the 3 documents.
    assertEquals(2, json(test.call("GET", "/ws/document/list/1/10/" + b + "/_/WORKFLOW_DONE/CAPTURE/_/_", null)).get("total").asInt());
    // "invoice" matches both pages that start "Invoice", so matching ignores case, and sorting on
    // state with true puts ERROR before WORKFLOW_DONE.
    JsonNode invoices = json(test.call("GET", "/ws/document/list/1/10/" + b + "/_/_/CAPTURE/invoice/_/state/true", null));
    assertEquals(List.of("ERROR", "WORKFLOW_DONE"), List.of(invoices.at("/documents/0/state").asText(), invoices.at("/documents/1/state").asText()));
    // A task id finds the document carrying that validation task with no buyer given.
    assertEquals(withTask.getIdString(), json(test.call("GET", "/ws/document/list/1/10/_/_/_/CAPTURE/_/task-7", null)).at("/documents/0/id").asText());
    // The DMS listing is refused with 403 for this caller.
    assertEquals(403, test.call("GET", "/ws/document/list/1/10/_/_/_/DMS/_/_", null).status());
  }

  @Test
  void documentsAreListedByIdsAndToExport() {
    Buyer buyer = buyer("Export buyer");
    DocumentBean validated = document(buyer, DocumentState.VIDEOCODAGE_DONE, null);
    DocumentBean open = document(buyer, DocumentState.WORKFLOW_DONE, null);
    // A body without documentIDs is refused with 400.
    assertEquals(400, test.call("POST", "/ws/document/list/getByJson", Json.parse("{}")).status());
    JsonNode byIds = json(test.call("POST", "/ws/document/list/getByJson",
        Json.parse("{\"documentIDs\": [\"" + validated.getIdString() + "\", \"" + open.getIdString() + "\"]}")));
    assertEquals(2, byIds.get("total").asInt());
    // Only the VIDEOCODAGE_DONE document is offered for export; the WORKFLOW_DONE one is not.
    JsonNode toExport = json(test.call("GET", "/ws/document/export/list/1/10/" + buyer.getIdString() + "/_/c1", null));
    assertEquals(validated.getIdString(), toExport.at("/documents/0/id").asText());
    assertEquals(1, toExport.get("total").asInt());
  }

  @Test
  void documentIsReadWithItsTemplateAndBuyer() {
    // The type is created through the web service so that it has a template; the read answer joins
    // the template, the buyer and the document.
    String type = json(test.call("POST", "/ws/type/documentType", Json.parse("{\"name\": \"Credit note\"}"))).get("id").asText();
    DocumentBean bean = document(buyer("Read buyer"), DocumentState.WORKFLOW_DONE, type);
    JsonNode read = json(test.call("GET", "/ws/document/" + bean.getIdString(), null));
    assertEquals(type, read.at("/template/documentType").asText());
    assertEquals("Read buyer", read.at("/buyer/name").asText());
    // The document's templateID equals the template's parentID.
    assertEquals(read.at("/template/parentID"), read.at("/document/templateID"));
    // An id that names no document answers 500.
    assertEquals(500, test.call("GET", "/ws/document/0123456789abcdef01234567", null).status());
  }

  @Test
  void documentsAreLockedAndOnlyTheLockerUnlocks() {
    DocumentBean first = document(null, DocumentState.WORKFLOW_DONE, null);
    DocumentBean second = document(null, DocumentState.WORKFLOW_DONE, null);
    String both = "{\"idBeans\": [\"" + first.getIdString() + "\", \"" + second.getIdString() + "\"], \"force\": false}";
    // A body without idBeans is refused with 400.
    assertEquals(400, test.call("PUT", "/ws/document/lock", Json.parse("{}")).status());
    // The default caller locks both documents.
    assertEquals("SUCCESS", json(test.call("PUT", "/ws/document/lock", Json.parse(both))).get("status").asText());
    assertTrue(documents.getByID(second.getIdString()).isLocked());

    // The other user's attempt on the locked documents answers LOCK_FOUND.
    String other = clerk("locker");
    Http.RequestBuilder byOther = test.request("PUT", "/ws/document/lock", Json.parse(both)).header(Http.HeaderNames.AUTHORIZATION, "Bearer " + other);
    assertEquals("LOCK_FOUND", json(test.route(byOther)).get("status").asText());
    // uri() changes the same builder, so this and the next route go to unlock. Unlocking without
    // force is refused with 403, while force true unlocks even for a user who did not lock.
    assertEquals(403, test.route(byOther.uri("/ws/document/unlock")).status());
    assertEquals(200, test.route(byOther.bodyJson(Json.parse(both.replace("false", "true")))).status());
    assertFalse(documents.getByID(first.getIdString()).isLocked());
  }

  @Test
  void zonesAreCustomisedWithTheRight() {
    String zone = "{\"buyerID\": \"b\", \"templateID\": \"t\", \"thirdPartID\": null, \"customizedZones\": [{\"indexID\": \"Total\", \"page\": 1, \"x\": 10}]}";
    // A body with only buyerID is refused with 400, and a user without the right gets 401.
    assertEquals(400, test.call("POST", "/ws/template/index/zone", Json.parse("{\"buyerID\": \"b\"}")).status());
    assertEquals(401, test.route(test.request("POST", "/ws/template/index/zone", Json.parse(zone))
        .header(Http.HeaderNames.AUTHORIZATION, "Bearer " + clerk("zoner"))).status());
    assertEquals(200, test.call("POST", "/ws/template/index/zone", Json.parse(zone)).status());
    // Posting the same zone again without thirdPartID still leaves a single record for the
    // template and index.
    assertEquals(200, test.call("POST", "/ws/template/index/zone", Json.parse(zone.replace("\"thirdPartID\": null, ", ""))).status());
    var zones = test.app.injector().instanceOf(IDBServiceFactory.class).create(hostContext).getDatabase().getCollection("zoneIndexCustomizations");
    assertEquals(1, zones.countDocuments(new Document("templateID", "t").append("indexID", "Total")));
  }

  @Test
  void saveStoresTheIndexesAndValidationStopsAtTheLicence() {
    String type = json(test.call("POST", "/ws/type/documentType", Json.parse("{\"name\": \"Quote\"}"))).get("id").asText();
    Buyer buyer = buyer("Saving buyer");
    // The document is saved without a buyer, and the save below sets it from idBuyer.
    DocumentBean bean = document(null, DocumentState.WORKFLOW_DONE, type);
    String data = "{\"idBuyer\": \"" + buyer.getIdString() + "\", \"flatDocumentIndexes\": {\"indexInfos\": [{\"name\": \"Total\", \"value\": \"1 234.5\", \"type\": \"AMOUNT\"},"
        + " {\"name\": \"Date\", \"value\": \"2026-12-01\", \"type\": \"DATE\"}]}}";
    // A body without data is refused with 400.
    assertEquals(400, test.call("PUT", "/ws/document/" + bean.getIdString(), Json.parse("{\"validDocument\": false}")).status());
    assertEquals(200, test.call("PUT", "/ws/document/" + bean.getIdString(), Json.parse("{\"data\": " + data + ", \"validDocument\": false}")).status());
    DocumentBean saved = documents.getByID(bean.getIdString());
    assertTrue(saved.isSaved());
    assertEquals("Saving buyer", saved.getBuyer().getName());
    // Values are normalised on save: the amount "1 234.5" becomes "1234,50", and the date is
    // rewritten from year-month-day to day/month/year.
    assertEquals(List.of("1234,50", "01/12/2026"), saved.getFlatDocumentIndexes().getIndexInfos().stream().map(i -> i.getValue()).toList());
    var logs = test.app.injector().instanceOf(IDBServiceFactory.class).create(hostContext).getDatabase().getCollection("logs");
    // Each save writes a log entry whose targetID is the document id.
    assertTrue(logs.find(new Document("targetID", bean.getIdString())).first().getString("message").startsWith("Document saved: "));

    // Validation is refused with 403, this text and the LIMIT_REACHED header, and the document
    // keeps its WORKFLOW_DONE state.
    Result validated = test.call("PUT", "/ws/document/" + bean.getIdString(), Json.parse("{\"data\": " + data + ", \"validDocument\": true}"));
    assertEquals(403, validated.status());
    assertEquals("Document limit reached", contentAsString(validated));
    assertEquals("LIMIT_REACHED", validated.header("CaptureCodeError").orElse(null));
    assertEquals(DocumentState.WORKFLOW_DONE, documents.getByID(bean.getIdString()).getState());
  }
}
