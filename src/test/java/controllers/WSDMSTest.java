/*
 * Tests the DMS web service end to end against a local DMS server, whose port is written into
 * every DMS config the tests send. Requests go through TestApp either by call, which adds no
 * header here, or by as, which builds the request itself and adds a Bearer token when one is
 * given. config() lazily creates one DMS config and one DMS user bound to it, keeps them in static
 * fields, and every test that needs them calls it first. Answers are checked through json (status
 * 200, then parsed) or fails (exact status and body), and what the server received is read from
 * DMS.state.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static play.test.Helpers.contentAsString;

import com.drarotro.common.utils.progression.ProgressionIndicator;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.dao.corporate.buyer.BuyerDAOFactory;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.output.dms.DMSComment;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.model.users.DMSUser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import play.libs.Json;
import play.mvc.Http;
import play.mvc.Result;

import stubs.DMSStandIn;
import support.TestApp;

class WSDMSTest {

  /**
   * Started once when the class loads and shared by every test; its port is read back with port()
   * when configs are built.
   */
  private static final DMSStandIn DMS = start();
  /**
   * Both fields stay null until the first config() call and are then reused by every later test in
   * the same run.
   */
  private static String configID;
  private static String aliceToken;

  private final TestApp test = TestApp.shared();

  /**
   * Wraps the checked IOException so that the static field above can call this from its
   * initializer, which may not throw a checked exception.
   */
  private static DMSStandIn start() {
    try {
      return DMSStandIn.start(0);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private String dmsConfig(String password) {
    return "{\"url\":\"http://localhost:" + DMS.port() + "\",\"login\":\"capture\",\"password\":\"" + password + "\"}";
  }

  /**
   * A null body sends no JSON. Any other body is parsed here first, so a malformed string fails
   * inside the test rather than on the server.
   */
  private Result call(String method, String uri, String body) {
    return test.call(method, uri, body == null ? null : Json.parse(body));
  }

  /**
   * Unlike call, the request is built here, so the caller decides whether an Authorization header
   * is sent; a null token sends none. The Host header matches the host whose context context()
   * reads.
   */
  private Result as(String token, String method, String uri, String body) {
    Http.RequestBuilder request = new Http.RequestBuilder().method(method).uri(uri).header("Host", "localhost");
    if (token != null) {
      request.header(Http.HeaderNames.AUTHORIZATION, "Bearer " + token);
    }
    // bodyJson is applied only when there is a body; otherwise the bare request is routed.
    return test.route(body == null ? request : request.bodyJson(Json.parse(body)));
  }

  private static JsonNode json(Result result) {
    // The body is passed as the assertion message so that a non-200 answer shows the server's
    // error text.
    assertEquals(200, result.status(), contentAsString(result));
    return Json.parse(contentAsString(result));
  }

  /** The values of the field in the answer, joined by commas. */
  private static String texts(JsonNode answer, String field) {
    // findValuesAsText collects the field at any depth, in document order; for example
    // [{"name":"a"},{"name":"b"}] gives "a,b".
    return String.join(",", answer.findValuesAsText(field));
  }

  private static void fails(int status, String message, Result result) {
    assertEquals(status, result.status());
    // Compares the whole body text exactly, not a prefix.
    assertEquals(message, contentAsString(result));
  }

  private HostContext context() throws Exception {
    // The context of host "localhost", the same host the routed requests carry.
    return test.app.injector().instanceOf(OBContextManager.class).getHostContext("localhost");
  }

  private <T> T dao(Class<T> factory) {
    // Resolves a DAO factory from the app injector; callers then pass a host context to its create
    // method.
    return test.app.injector().instanceOf(factory);
  }

  /** The DMS config on the stand-in, and alice, a DMS user of it, signed in. */
  private synchronized String config() throws Exception {
    // synchronized with the null check makes this setup run once. The config is created through
    // the web service with the accepted password so the server takes it; the user can only be
    // built afterwards because it needs the new config id.
    if (configID == null) {
      configID = json(call("POST", "/ws/dms/dmsConfig", dmsConfig("secret"))).get("id").asText();
      DMSUser alice = new DMSUser();
      alice.setLogin("alice");
      alice.setFullName("Alice Martin");
      alice.setIdDMSConfig(configID);
      dao(UserDAOFactory.class).create(context()).save(alice);
      // The token returned by registerElement is the one as() later sends as Bearer, so a request
      // made with it acts as this DMS user.
      aliceToken = context().getAuthenticationContext().registerElement(alice);
    }
    return configID;
  }

  @Test
  void configIsCheckedSavedShownAndDeleted() {
    // The check answers 500 with the same text both for a refused password and for an unreachable
    // URL without credentials, and 400 when there is no body at all.
    fails(500, "Connexion Failed", call("PUT", "/ws/dms/connexion/check", "{\"dmsConfig\":" + dmsConfig("wrong") + "}"));
    fails(500, "Connexion Failed", call("PUT", "/ws/dms/connexion/check", "{\"dmsConfig\":{\"url\":\"http://localhost:1\"}}"));
    assertEquals(400, call("PUT", "/ws/dms/connexion/check", null).status());
    assertEquals("Connexion OK", contentAsString(call("PUT", "/ws/dms/connexion/check", "{\"dmsConfig\":" + dmsConfig("secret") + "}")));

    // Saving a config the server refuses fails with 500, so a config must pass the connection
    // before it is stored.
    assertEquals(500, call("POST", "/ws/dms/dmsConfig", dmsConfig("wrong")).status());
    // autoGenerateAPIKey=true yields a 36-character key, and the save answer carries no plain
    // password.
    JsonNode saved = json(call("POST", "/ws/dms/dmsConfig?autoGenerateAPIKey=true", dmsConfig("secret")));
    String id = saved.get("id").asText();
    assertEquals(36, saved.get("apiKey").asText().length());
    assertTrue(saved.get("password").isNull());
    // Listed through call, the config shows its plain password; listed through as with no token,
    // the password is null while cryptedPassword is unchanged. The answer therefore depends on the
    // caller.
    JsonNode shown = json(call("GET", "/ws/dms/dmsConfig/list", null)).findParents("id").stream()
        .filter(c -> c.get("id").asText().equals(id)).findFirst().get();
    assertEquals("secret", shown.get("password").asText());
    JsonNode stored = json(as(null, "GET", "/ws/dms/dmsConfig/list", null)).findParents("id").stream()
        .filter(c -> c.get("id").asText().equals(id)).findFirst().get();
    assertTrue(stored.get("password").isNull());
    assertEquals(saved.get("cryptedPassword"), stored.get("cryptedPassword"));

    assertEquals(200, call("DELETE", "/ws/dms/dmsConfig/" + id, null).status());
    // A second delete of the same id answers 500, so deleting a config that is gone is an error.
    assertEquals(500, call("DELETE", "/ws/dms/dmsConfig/" + id, null).status());
  }

  @Test
  void typesMetadataVariablesAndMappings() throws Exception {
    String config = config();
    // The server offers two types. Without loadLists their metadata list is empty; with
    // loadLists=true the second metadata of the first type carries the values of its list.
    JsonNode types = json(call("GET", "/ws/dms/type/list/" + config, null));
    assertEquals(2, types.size());
    assertEquals(0, types.get(0).get("metadatas").size());
    assertEquals("[\"Acme\",\"Globex\"]", json(call("GET", "/ws/dms/type/list/" + config + "?loadLists=true", null))
        .get(0).get("metadatas").get(1).get("values").toString());
    // A well-formed id that names no config is refused with this text.
    fails(500, "DMS not configure yet", call("GET", "/ws/dms/type/list/0123456789abcdef01234567", null));
    assertEquals("companies", json(call("GET", "/ws/dms/type/" + config + "/contract", null)).get("metadatas").get(1).get("idList").asText());
    // An unknown type id is named in the error text.
    fails(500, "Can't find metadatas for id: nope", call("GET", "/ws/dms/type/" + config + "/nope", null));

    String template = "{\"indexes\":[{\"type\":\"index\",\"name\":\"Amount\"},{\"type\":\"index\",\"name\":\"total\"}]}";
    // The variable list always starts with BUYER and THIRD_PART, then the template's index names
    // in template order.
    assertEquals("BUYER,THIRD_PART,Amount,total", texts(json(call("POST", "/ws/dms/type/variable/list", "{\"template\":" + template + "}")), "name"));
    // A documentTypeID that names no capture type fails with 500.
    assertEquals(500, call("POST", "/ws/dms/type/variable/list", "{\"documentTypeID\":\"0123456789abcdef01234567\"}").status());
    // A type given without metadata is bound with the metadata its DMS has, by name, ignoring case.
    JsonNode bind = json(call("POST", "/ws/dms/type/mapping", "{\"DMSType\":{\"id\":\"invoice\"},\"DocTypeID\":\"x\",\"DMSConfigID\":\"" + config
        + "\",\"template\":" + template + "}"));
    // Only "Amount" is bound, to the DMS metadata "amount"; "total" finds no metadata on that type
    // and is left out. DocTypeID does not appear in the answer.
    assertEquals("{\"idDMSType\":\"invoice\",\"variables\":[{\"name\":\"Amount\",\"idMetadata\":\"amount\"}]}", bind.toString());
    fails(400, "Missing parameter [DocTypeID]", call("POST", "/ws/dms/type/mapping", "{\"DMSType\":{},\"DMSConfigID\":\"c\"}"));
  }

  @Test
  void dmsTypesBecomeCaptureTypesWhoseDocumentsAreAbsorbedAndSent() throws Exception {
    String config = config();
    HostContext context = context();
    // Posting a DMS type with nameType creates a capture document type of that name, whose id is
    // then found by name in the type list.
    assertEquals(200, call("POST", "/ws/dms/type/capture", "{\"dmsConfigID\":\"" + config + "\",\"DMSTypes\":[{\"id\":\"invoice\",\"nameType\":\"Bill\"}]}").status());
    String type = json(call("GET", "/ws/type/list", null)).get("documentTypes").findParents("name").stream()
        .filter(t -> t.get("name").asText().equals("Bill")).findFirst().get().get("id").asText();
    JsonNode exported = json(call("GET", "/ws/type/export/" + type + "?exportConnectors=true", null));
    // The exported template's indexes are the DMS type's metadata, and its connector fires
    // AFTER_VIDEOCODAGE with the third variable bound to the metadata "invoiceDate".
    assertEquals("amount,supplier,date", texts(exported.get("templates").get(0).get("indexes"), "name"));
    JsonNode connector = exported.get("connectors").get(0);
    assertEquals("AFTER_VIDEOCODAGE", connector.get("trigger").asText());
    assertEquals("invoiceDate", connector.get("dmsTypeBind").get("variables").get(2).get("idMetadata").asText());

    // Sets the new type as the default one before documents are pulled; the answer is not checked.
    call("PUT", "/ws/type/documentType/default/" + type, null);
    Buyer buyer = new Buyer();
    buyer.setIdString("65f1c0ffee0000000000b001");
    buyer.setName("Acme Corp");
    dao(BuyerDAOFactory.class).create(context).save(buyer);
    // A buyer id with no saved buyer gives a count of 0, while the saved buyer gives 2, the number
    // of documents taken from the server.
    assertEquals("0", contentAsString(call("GET", "/ws/dms/document/list/65f1c0ffee0000000000b002", null)));
    assertEquals("2", contentAsString(call("GET", "/ws/dms/document/list/" + buyer.getIdString(), null)));
    // The count goes through TestApp.eventually, so the stored documents need not be ready when
    // the list call returns.
    TestApp.eventually(() -> assertEquals(2, dao(DocumentBeanDaoFactory.class).create(context).find(new org.bson.Document("state", "WORKFLOW_DONE")
        .append("buyer.name", "Acme Corp").append("flatDocumentIndexes.indexInfos.name", "amount")).size()));
    // After the pull, the server's first input holds no documents.
    assertEquals(0, DMS.state.get("inputs").get(0).get("documents").size());

    // The two absorbed documents, found by buyer name; the first gets a refused value below and
    // the second an accepted one.
    List<DocumentBean> absorbed = dao(DocumentBeanDaoFactory.class).create(context).find(new org.bson.Document("buyer.name", "Acme Corp"));
    String send = "{\"idDMS\":\"" + config + "\",\"idDMSType\":\"invoice\",\"idDocument\":\"%s\",\"values\":[{\"idMetadata\":\"supplier\",\"value\":\"%s\"}]}";
    // A value the DMS list does not hold: the DMS refuses the document, which stays in capture.
    assertEquals(200, call("POST", "/ws/dms/document/manual", String.format(send, absorbed.get(0).getIdString(), "Nobody")).status());
    assertEquals(200, call("POST", "/ws/dms/document/manual", String.format(send, absorbed.get(1).getIdString(), "Globex")).status());
    // The accepted document is removed from capture, while the refused one is still found.
    TestApp.eventually(() -> assertNull(dao(DocumentBeanDaoFactory.class).create(context).getByID(absorbed.get(1).getIdString())));
    assertNotNull(dao(DocumentBeanDaoFactory.class).create(context).getByID(absorbed.get(0).getIdString()));
    // The item the server received is matched by file name; its metadata holds only the value that
    // was sent.
    JsonNode received = DMS.state.get("items").findParents("size").stream().filter(i -> i.get("name").asText().equals(absorbed.get(1).getFileName()))
        .findFirst().get();
    assertEquals("{\"supplier\":\"Globex\"}", received.get("metadata").toString());
    // A body without values is refused with 400 naming that parameter.
    fails(400, "Missing parameter [values]", call("POST", "/ws/dms/document/manual", "{\"idDMS\":\"c\",\"idDMSType\":\"t\",\"idDocument\":\"d\"}"));
  }

  @Test
  void usersFoldersAndWorkflowsOfTheDMS() throws Exception {
    String config = config();
    // alice is already a capture user.
    assertEquals("Capture Service,Bob Stone", texts(json(call("GET", "/ws/dms/user/list/" + config, null)), "fullName"));
    // A well-formed config id that names no config answers 500 with this text.
    fails(500, "No users found", call("GET", "/ws/dms/user/list/0123456789abcdef01234567", null));

    // "_" as idDMSFolder lists the root folders.
    assertEquals("Accounting", json(call("GET", "/ws/dms/folder?dmsConfigID=" + config + "&idDMSFolder=_", null)).get(0).get("name").asText());
    String folder = "{\"idDMS\":\"accounting\",\"idDMSConfig\":\"" + config + "\"}";
    // A new folder is created under the parent "accounting"; the answer marks it as a folder and
    // carries its new DMS id.
    JsonNode created = json(call("POST", "/ws/dms/folder", "{\"DMSFolder\":{\"name\":\"2024\"},\"DMSParentFolder\":" + folder + "}"));
    assertTrue(created.get("folder").asBoolean());
    String id = created.get("idDMS").asText();
    // A DMSFolder with an existing idDMS and no parent renames that folder, as the next listing of
    // "accounting" shows.
    json(call("POST", "/ws/dms/folder", "{\"DMSFolder\":{\"idDMS\":\"" + id + "\",\"name\":\"Year 2024\",\"idDMSConfig\":\"" + config + "\"}}"));
    JsonNode content = json(call("GET", "/ws/dms/folder?dmsConfigID=" + config + "&idDMSFolder=accounting", null));
    assertEquals("invoice-2024-001.pdf,Year 2024", texts(content, "name"));
    // A folder with neither a DMS id nor a parent is refused with 400.
    fails(400, "Bad parameter [DMSParentFolder]", call("POST", "/ws/dms/folder", "{\"DMSFolder\":{\"name\":\"x\"}}"));

    assertEquals("Invoice approval", json(call("GET", "/ws/dms/workflow/list", null)).get(0).get("name").asText());
  }

  @Test
  void dmsUsersCommentDocumentsAndValidateTheirTasks() throws Exception {
    String config = config();
    // A capture document is saved with one waiting comment, keyed by the config id, so the comment
    // list below can merge it.
    DocumentBean document = new DocumentBean();
    DMSComment waiting = new DMSComment();
    waiting.setText("Pending");
    document.getDocumentOutputs().setWaitingComments(Map.of(config, List.of(waiting)));
    String id = dao(DocumentBeanDaoFactory.class).create(context()).save(document).getIdString();
    String comments = "/ws/dms/comment/list/" + id + "/doc-1";
    // The signed-in DMS user gets the server's comment followed by the waiting one, while a call
    // without that token gets a single comment.
    assertEquals("Amount checked with the order,Pending", texts(json(as(aliceToken, "GET", comments, null)), "text"));
    assertEquals(1, json(call("GET", comments, null)).size());

    String comment = "{\"idDocument\":\"doc-1\",\"dmsConfigID\":\"" + config + "\",\"dmsComment\":%s%s}";
    // Without the DMS user's token, posting a comment is refused with 403, while that user may
    // comment on her own task "task-1".
    assertEquals(403, call("POST", "/ws/dms/comment", String.format(comment, "{\"text\":\"x\"}", "")).status());
    assertEquals(200, as(aliceToken, "POST", "/ws/dms/comment", String.format(comment, "{\"text\":\"Seen\"}", ",\"idTask\":\"task-1\"")).status());
    // Not her task, not her comment.
    assertEquals(403, as(aliceToken, "POST", "/ws/dms/comment", String.format(comment, "{\"text\":\"x\"}", ",\"idTask\":\"task-2\"")).status());
    // A comment id that is not hers answers 500; her own comment, second in the list, can be
    // edited by sending its id with new text.
    assertEquals(500, as(aliceToken, "POST", "/ws/dms/comment", String.format(comment, "{\"id\":1,\"text\":\"x\"}", "")).status());
    int own = json(as(aliceToken, "GET", comments, null)).get(1).get("id").asInt();
    assertEquals(200, as(aliceToken, "POST", "/ws/dms/comment", String.format(comment, "{\"id\":" + own + ",\"text\":\"Seen twice\"}", "")).status());
    assertEquals("Seen twice", json(as(aliceToken, "GET", comments, null)).get(1).get("text").asText());
    String delete = "{\"dmsConfigID\":\"" + config + "\",\"ids\":[\"%s\"]}";
    // Deleting a comment that is not hers answers 500. Deleting her own answers 200 and leaves two
    // comments.
    assertEquals(500, as(aliceToken, "DELETE", "/ws/dms/comment", String.format(delete, "1")).status());
    assertEquals(200, as(aliceToken, "DELETE", "/ws/dms/comment", String.format(delete, own)).status());
    assertEquals(2, json(as(aliceToken, "GET", comments, null)).size());

    String validation = "{\"dmsTaskValidation\":{\"idDMSConfig\":\"" + config + "\",\"idTask\":\"task-1\",\"approved\":true,\"comment\":\"Fine\"}}";
    // Without the DMS user's token, validation fails with this text. With it the task becomes
    // APPROVED, and a second validation of the same task answers 500.
    fails(500, "Cannot handle task validation", call("POST", "/ws/dms/task", validation));
    assertEquals("APPROVED", json(as(aliceToken, "POST", "/ws/dms/task", validation)).get("state").asText());
    assertEquals(500, as(aliceToken, "POST", "/ws/dms/task", validation).status());
    // The validation comment then appears second in the comment list.
    assertEquals("Fine", json(as(aliceToken, "GET", comments, null)).get(1).get("text").asText());
  }

  @Test
  void listsAreFilledWithCaptureItemsAndGroupsRefreshed() throws Exception {
    String config = config();
    // The server has two lists, "suppliers" then "companies", and the capture items include buyers
    // and document types.
    assertEquals("suppliers,companies", texts(json(call("GET", "/ws/dms/list/" + config, null)), "id"));
    JsonNode items = json(call("GET", "/ws/dms/list/captureItems", null));
    assertTrue(items.has("BUYER") && items.has("DOCUMENT_TYPE"), items.toString());

    String sync = "{\"dmsConfigID\":\"" + config + "\",\"deleteOldValues\":%s,\"listMappingItems\":[{\"captureItem\":\"DOCUMENT_TYPE\",\"idList\":\"companies\"}]}";
    // A SynchronizeDMSList progression started for another session makes the synchronize call
    // throw, rather than answer with a status. The finally block ends it so that the later
    // synchronizations, and other tests, are not blocked.
    ProgressionIndicator running = context().getProgressionIndicatorFromType(ProgressionIndicatorType.SynchronizeDMSList);
    running.start("another session");
    try {
      RuntimeException e = assertThrows(RuntimeException.class, () -> call("PUT", "/ws/dms/list/synchronize", String.format(sync, false)));
      assertTrue(e.getMessage().contains("OBAlreadyProcessingException"), e.getMessage());
    } finally {
      running.end();
    }
    // With deleteOldValues false, the document types are added after the list's existing value,
    // giving one more value than there are types; for example, 3 types give 4 values.
    assertEquals(200, call("PUT", "/ws/dms/list/synchronize", String.format(sync, false)).status());
    JsonNode companies = DMS.state.get("lists").get(1);
    assertEquals("Initech", companies.get("values").get(0).asText());
    assertEquals(items.get("DOCUMENT_TYPE").size() + 1, companies.get("values").size());
    // With deleteOldValues true, the list is replaced by exactly the document type items.
    assertEquals(200, call("PUT", "/ws/dms/list/synchronize", String.format(sync, true)).status());
    assertEquals(items.get("DOCUMENT_TYPE"), companies.get("values"));

    // Refreshing user groups writes the groups the server reports into the stored DMS user.
    assertEquals(200, call("PUT", "/ws/dms/userGroup/refresh", null).status());
    DMSUser alice = (DMSUser) dao(UserDAOFactory.class).create(context()).getByLogin("alice");
    assertEquals(List.of("accounting", "managers"), alice.getGroups());
  }
}
