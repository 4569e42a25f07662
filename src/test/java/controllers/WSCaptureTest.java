/*
 * Checks the capture, session, licence, progression, cleaning and agreement routes on the shared
 * test application, mostly with admin Basic auth or bearer tokens from fresh sign-ins. Helpers
 * read the localhost host context from the injector, build Basic-auth requests, sign in as admin
 * for a token and send requests with that token. Some tests reach past the routes into the host
 * context, the DAOs and the progression indicators to set up state or to check its effect.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static play.test.Helpers.contentAsString;

import com.drarotro.common.license.qlm.exception.QLMInvalidLicenceException;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.exceptions.OBContextException;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.fasterxml.jackson.databind.JsonNode;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

import play.libs.Json;
import play.mvc.Http;
import play.mvc.Result;

import support.TestApp;

class WSCaptureTest {

  private final TestApp test = TestApp.shared();

  private HostContext hostContext(TestApp app) throws OBContextException {
    return app.app.injector().instanceOf(OBContextManager.class).getHostContext("localhost");
  }

  private Http.RequestBuilder basic(String method, String uri, String login, String password) {
    return test.request(method, uri, null).header(Http.HeaderNames.AUTHORIZATION, TestApp.basic(login, password));
  }

  private String signIn() {
    // The response body of the sign-in route is the bearer token.
    return contentAsString(test.route(basic("GET", "/ws/user/tokenAuthentication", "admin", "admin")));
  }

  private Result withToken(String method, String uri, String token) {
    return test.route(test.request(method, uri, null).header(Http.HeaderNames.AUTHORIZATION, "Bearer " + token));
  }

  @Test
  void killedHostContextIsBuiltAgainWithTheSameMachine() throws Exception {
    // A separate app is used because killing its host context ends its sessions, which would break
    // the shared app for the other tests.
    TestApp own = new TestApp(Map.of());
    Http.RequestBuilder kill = own.request("PUT", "/ws/capture/hostContext/kill", null)
        .header(Http.HeaderNames.AUTHORIZATION, TestApp.basic("admin", "admin"));
    assertEquals(200, own.route(kill).status());
    // After the kill, this app's token is refused with 403, and naming a host that no context
    // serves fails with 500.
    assertEquals(403, own.call("GET", "/ws/apikey", null).status());
    assertEquals(500, own.route(kill.uri("/ws/capture/hostContext/kill?hostContextToKill=other.example")).status());
    // The rebuilt context reports the same machine id as the shared app's context.
    assertEquals(hostContext(test).getUidcomputer(), contentAsString(own.call("GET", "/ws/licence/machineID", null)));
  }

  @Test
  void serverInformationStatsObjectIdAndPublicKey() throws Exception {
    assertTrue(Json.parse(contentAsString(test.call("GET", "/ws/capture/serverInformation", null))).get("availableProcessors").asInt() > 0);
    // Maintenance logs and stats are keyed by host domain; the leading newline means the
    // localhost.documents entry is not the first line.
    assertTrue(contentAsString(test.call("GET", "/ws/capture/maintenanceLogs", null)).contains("[localhost] sessions: "));
    assertTrue(contentAsString(test.call("GET", "/ws/capture/serverStats", null)).contains("\nlocalhost.documents="));
    assertTrue(ObjectId.isValid(contentAsString(test.call("GET", "/ws/capture/objectID", null))));
    String publicKey = contentAsString(test.call("GET", "/ws/capture/publicKey", null));
    // The public key is Base64 X.509 bytes that decode to an RSA key.
    assertEquals("RSA", KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))).getAlgorithm());
    assertEquals(36, contentAsString(test.call("GET", "/ws/licence/machineID", null)).length());
  }

  @Test
  void sessionsAreListedAndRemovedWithTheirLocksAndProgressions() throws Exception {
    HostContext hostContext = hostContext(test);
    test.app.injector().instanceOf(UserDAOFactory.class).create(hostContext).save(new OBUser("clerk", "pw", "Clerk"));
    // A plain user such as clerk is refused the session list, which admin can read.
    assertEquals(401, test.route(basic("GET", "/ws/capture/session/list", "clerk", "pw")).status());

    String token = signIn();
    String sessionID = hostContext.getAuthenticationContext().getUserAlreadyConnected(token).getSessionID();
    assertTrue(contentAsString(test.route(basic("GET", "/ws/capture/session/list", "admin", "admin"))).contains(sessionID));
    DocumentBeanDao documentBeanDao = test.app.injector().instanceOf(DocumentBeanDaoFactory.class).create(hostContext);
    DocumentBean bean = new DocumentBean();
    // The bean is locked by the admin session and a Clean progression is started for it, so
    // removing the session can be seen to release both.
    bean.setLocked(true);
    bean.setUserEditingID(sessionID);
    bean.setUserEditingName("admin");
    documentBeanDao.save(bean);
    hostContext.startProgressionIndicatorFromSpecificID(sessionID, ProgressionIndicatorType.Clean);

    Http.RequestBuilder remove = basic("DELETE", "/ws/capture/session", "admin", "admin");
    // The request builder is reused: no body and a body without a session both give 400 before the
    // full session is sent.
    assertEquals(400, test.route(remove).status());
    assertEquals(400, test.route(remove.bodyJson(Json.parse("{}"))).status());
    JsonNode session = Json.parse("{\"session\": {\"login\": \"admin\", \"sessionID\": \"" + sessionID + "\"}}");
    assertEquals(200, test.route(remove.bodyJson(session)).status());
    // Removing the session invalidates its token, unlocks the document it held and drops its
    // progression.
    assertEquals(403, withToken("GET", "/ws/apikey", token).status());
    assertFalse(documentBeanDao.getByID(bean.getIdString()).isLocked());
    assertNull(hostContext.getProgressionIndicatorFromSpecificID(sessionID));
  }

  @Test
  void appInformationIsSavedAndRead() {
    // A body without appInformation is refused with 400.
    assertEquals(400, test.call("PUT", "/ws/general/appInformation", Json.parse("{}")).status());
    assertEquals(200, test.call("PUT", "/ws/general/appInformation", Json.parse("{\"appInformation\": {\"defaultDocumentType\": \"t1\"}}")).status());
    assertEquals("t1", Json.parse(contentAsString(test.call("GET", "/ws/general/appInformation", null))).get("defaultDocumentType").asText());
  }

  @Test
  void noLicenceIsActiveAndTheLicenceServerRefusesActivation() {
    assertEquals(0, Json.parse(contentAsString(test.call("GET", "/ws/licence", null))).get("licences").size());
    assertEquals(400, test.call("POST", "/ws/licence", Json.parse("{}")).status());
    // The refusal is not answered as an HTTP error: it is thrown out of test.call, either as
    // QLMInvalidLicenceException or with it as the cause, and nothing is activated.
    Exception refused = assertThrows(Exception.class, () -> test.call("POST", "/ws/licence", Json.parse("{\"activationKey\": \"K-1\"}")));
    assertTrue(refused instanceof QLMInvalidLicenceException || refused.getCause() instanceof QLMInvalidLicenceException, refused.toString());
    assertEquals(0, Json.parse(contentAsString(test.call("GET", "/ws/licence", null))).get("licences").size());
  }

  @Test
  void unregisteredTokenStopsWorking() {
    String token = signIn();
    // Unregistering answers OK, and the same token is then refused with 403.
    assertEquals("OK", contentAsString(withToken("DELETE", "/ws/general/unRegisterClient", token)));
    assertEquals(403, withToken("GET", "/ws/apikey", token).status());
  }

  @Test
  void progressionsByTypeAndBySessionAreReadAndReset() throws Exception {
    HostContext hostContext = hostContext(test);
    String token = signIn();
    String sessionID = hostContext.getAuthenticationContext().getUserAlreadyConnected(token).getSessionID();
    // With no progression for the session, reading it answers 400; a clean request with an empty
    // list starts a Clean progression for the session, which the reset route then ends.
    assertEquals(400, withToken("GET", "/ws/capture/progression/mine", token).status());
    test.route(test.request("DELETE", "/ws/capture/cleanObj", Json.parse("{\"objectToCleans\": []}"))
        .header(Http.HeaderNames.AUTHORIZATION, "Bearer " + token));
    assertEquals("Clean", Json.parse(contentAsString(withToken("GET", "/ws/capture/progression/mine", token))).get("type").asText());
    assertEquals(200, withToken("PUT", "/ws/capture/progression/reset/Clean", token).status());
    assertEquals(400, withToken("GET", "/ws/capture/progression/mine", token).status());

    hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.DeleteDocumentType).start(sessionID);
    // Resetting a type for this session leaves the indicator started by another session running;
    // only the ALL_INDICATORS reset with forceForAllUser stops both.
    hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.DeleteThirdPartType).start("another session");
    assertTrue(Json.parse(contentAsString(withToken("GET", "/ws/capture/progression/DeleteDocumentType", token))).get("running").asBoolean());
    withToken("PUT", "/ws/capture/progression/reset/DeleteThirdPartType", token);
    assertTrue(hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.DeleteThirdPartType).isRunning());
    test.route(test.request("PUT", "/ws/capture/progression/reset/ALL_INDICATORS", Json.parse("{\"forceForAllUser\": true}")));
    assertFalse(hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.DeleteThirdPartType).isRunning());
    assertFalse(hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.DeleteDocumentType).isRunning());
  }

  @Test
  void genericTemplateOfATypeIsConverted() {
    // Creating a document type gives it a generic template, which the convert route finds by type
    // id; an id with no template fails with 500 and a message naming it.
    String typeID = Json.parse(contentAsString(test.call("POST", "/ws/type/documentType", Json.parse("{\"name\": \"Bank statement\"}")))).get("id").asText();
    JsonNode converted = Json.parse(contentAsString(test.call("GET", "/ws/capture/convert/obtemplate/" + typeID, null)));
    assertEquals(typeID, converted.get("documentType").asText());
    String unknown = ObjectId.get().toHexString();
    Result missing = test.call("GET", "/ws/capture/convert/obtemplate/" + unknown, null);
    assertEquals(500, missing.status());
    assertEquals("No template found for type ID: " + unknown, contentAsString(missing));
  }

  @Test
  void agreementIsRecordedForTheUser() throws Exception {
    assertEquals(400, test.call("POST", "/ws/capture/agreement", Json.parse("{}")).status());
    assertEquals(200, test.call("POST", "/ws/capture/agreement", Json.parse("{\"agreement\": {\"type\": \"termsOfUse\", \"value\": \"2.0\"}}")).status());
    OBUser admin = test.app.injector().instanceOf(UserDAOFactory.class).create(hostContext(test)).getByLogin("admin");
    // The agreement is appended to the admin's list, so the last entry is the one checked.
    assertEquals("2.0", admin.getAgreements().get(admin.getAgreements().size() - 1).getValue());
  }

  @Test
  void cleaningDeletesTheObjectsListedOnceAtATime() throws Exception {
    HostContext hostContext = hostContext(test);
    // The logs collection of the localhost context is reached directly to seed a record for the
    // LOGS clean to remove.
    var logs = test.app.injector().instanceOf(IDBServiceFactory.class).create(hostContext).getDatabase().getCollection("logs");
    logs.insertOne(new Document("message", "to clean"));
    assertEquals(400, test.call("DELETE", "/ws/capture/cleanObj", Json.parse("{}")).status());
    // Cleaning LOGS empties the whole collection, not only the seeded record.
    assertEquals(200, test.call("DELETE", "/ws/capture/cleanObj", Json.parse("{\"objectToCleans\": [\"LOGS\"]}")).status());
    assertEquals(0, logs.countDocuments());

    String token = signIn();
    String sessionID = hostContext.getAuthenticationContext().getUserAlreadyConnected(token).getSessionID();
    // While a Clean progression runs for the session, a second clean by that session is rejected
    // with OBAlreadyProcessingException, thrown out of the route rather than answered.
    hostContext.startProgressionIndicatorFromSpecificID(sessionID, ProgressionIndicatorType.Clean);
    Exception running = assertThrows(Exception.class, () -> test.route(test.request("DELETE", "/ws/capture/cleanObj", Json.parse("{\"objectToCleans\": [\"LOGS\"]}"))
        .header(Http.HeaderNames.AUTHORIZATION, "Bearer " + token)));
    assertTrue(running instanceof OBAlreadyProcessingException || running.getCause() instanceof OBAlreadyProcessingException, running.toString());
  }
}
