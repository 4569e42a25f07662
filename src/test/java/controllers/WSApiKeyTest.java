/*
 * Checks the API key and sign-in routes on the shared test application: host resolution, Basic
 * sign-in, bearer token checks, API key sign-in by header or query, and the creation, listing,
 * deletion and validation of keys. Because the app is shared between tests, each test uses its own
 * key name.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static play.test.Helpers.contentAsString;

import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import play.libs.Json;
import play.mvc.Http;
import play.mvc.Result;

import support.TestApp;

class WSApiKeyTest {

  private final TestApp test = TestApp.shared();

  private JsonNode generate(String uri) {
    Result result = test.call("POST", uri, null);
    // The body is passed as the failure message, so an unexpected status shows the server's
    // answer.
    assertEquals(200, result.status(), contentAsString(result));
    return Json.parse(contentAsString(result));
  }

  @Test
  void unservedHostAnswersTheContextError() {
    // A host that no context serves fails with a 500 whose body names that host.
    Result result = test.route(test.request("GET", "/ws/apikey", null).header("Host", "other.example:9000"));
    assertEquals(500, result.status());
    assertTrue(contentAsString(result).contains("other.example"));
  }

  @Test
  void signInAnswersATokenAndRefusesAWrongPassword() {
    Result wrong = test.route(new Http.RequestBuilder().uri("/ws/user/tokenAuthentication")
        .header(Http.HeaderNames.AUTHORIZATION, TestApp.basic("admin", "wrong")));
    assertEquals(401, wrong.status());
    // The shared app's token, obtained at sign-in, is 36 characters long.
    assertEquals(36, test.token.length());
  }

  @Test
  void bearerTokenIsCheckedOnApiKeyRoutes() {
    // The request from test.call passes the checks, an unknown bearer token gets 403 with
    // INVALID_SESSION, and a request with no Authorization header gets 401.
    assertEquals(200, test.call("GET", "/ws/apikey", null).status());
    Result unknown = test.route(test.request("GET", "/ws/apikey", null).header(Http.HeaderNames.AUTHORIZATION, "Bearer nope"));
    assertEquals(403, unknown.status());
    assertEquals("INVALID_SESSION", contentAsString(unknown));
    assertEquals(401, test.route(new Http.RequestBuilder().uri("/ws/apikey")).status());
  }

  @Test
  void apiKeySignsInFromHeaderOrQuery() {
    // The same key signs in from an apikey header or an apikey query parameter, and an unknown key
    // gets 401.
    String key = generate("/ws/apikey/signin").get("key").asText();
    Http.RequestBuilder byHeader = new Http.RequestBuilder().uri("/ws/user/tokenAuthentication").header("apikey", key);
    assertEquals(200, test.route(byHeader).status());
    assertEquals(200, test.route(new Http.RequestBuilder().uri("/ws/user/tokenAuthentication?apikey=" + key)).status());
    assertEquals(401, test.route(new Http.RequestBuilder().uri("/ws/user/tokenAuthentication?apikey=unknown")).status());
  }

  @Test
  void generateListAndDeleteKeys() throws Exception {
    // Expiry is now plus 86,400,000 ms, which is one day, and the generated key echoes it back
    // exactly.
    long tomorrow = System.currentTimeMillis() + 86_400_000L;
    JsonNode key = generate("/ws/apikey/listed/" + tomorrow);
    assertEquals(tomorrow, key.get("expirationDate").asLong());
    assertTrue(contentAsString(test.call("GET", "/ws/apikey", null)).contains("\"listed\""));
    assertTrue(contentAsString(test.call("GET", "/ws/apikey/list", null)).contains(key.get("key").asText()));

    // A second user is saved straight through the DAO of the localhost context, then signs in with
    // Basic auth to get its own token.
    test.app.injector().instanceOf(UserDAOFactory.class)
        .create(test.app.injector().instanceOf(OBContextManager.class).getHostContext("localhost")).save(new OBUser("other", "pw", "Other"));
    String other = contentAsString(test.route(new Http.RequestBuilder().uri("/ws/user/tokenAuthentication")
        .header(Http.HeaderNames.AUTHORIZATION, TestApp.basic("other", "pw"))));
    Result notOwned = test.route(test.request("DELETE", "/ws/apikey/" + key.get("id").asText(), null)
        .header(Http.HeaderNames.AUTHORIZATION, "Bearer " + other));
    // Another user's token cannot delete the key (500); the owner can, and a second delete of the
    // same id fails with a message naming the id.
    assertEquals(500, notOwned.status());
    assertEquals(200, test.call("DELETE", "/ws/apikey/" + key.get("id").asText(), null).status());
    Result again = test.call("DELETE", "/ws/apikey/" + key.get("id").asText(), null);
    assertEquals(500, again.status());
    assertEquals("Cannot delete API key with ID " + key.get("id").asText(), contentAsString(again));
  }

  @Test
  void badKeyRequestsAnswer400WithTheReason() {
    generate("/ws/apikey/used");
    Result used = test.call("POST", "/ws/apikey/used", null);
    assertEquals(400, used.status());
    assertTrue(contentAsString(used).contains("already exists"));
    // 1000 is an expiration one second after the epoch, so it lies in the past; %20 is a name made
    // of a single space, which is also refused with 400.
    Result past = test.call("POST", "/ws/apikey/late/1000", null);
    assertEquals(400, past.status());
    assertTrue(contentAsString(past).contains("past"));
    assertEquals(400, test.call("POST", "/ws/apikey/%20", null).status());
  }
}
