/*
 * Opens real WebSocket connections to the shared application served over HTTP, and watches GET
 * /ws/gateway list a gateway while its socket is open and drop it after a close or an abort. The
 * socket's query carries sender_id and either token or api_key, with optional version and name.
 * Handshakes with bad or missing credentials, or sent to a host that is not served, must fail with
 * 403.
 */
package controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static play.test.Helpers.contentAsString;

import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.net.http.WebSocketHandshakeException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletionException;

import org.junit.jupiter.api.Test;

import play.libs.Json;

import support.TestApp;

/** Gateways on a real WebSocket of the served application. */
class WSocketTest {

  private final TestApp test = TestApp.shared();
  /**
   * serve() starts one server for the shared application, so every instance uses the same port.
   */
  private final int port = test.serve();

  /**
   * join() waits for the handshake; a refused handshake surfaces as a CompletionException. The
   * listener overrides nothing.
   */
  private WebSocket open(String query) {
    return HttpClient.newHttpClient().newWebSocketBuilder()
        .buildAsync(URI.create("ws://localhost:" + port + "/ws/websocket?" + query), new WebSocket.Listener() { }).join();
  }

  /**
   * Answers 101 (Switching Protocols) when the socket opens, otherwise the HTTP status of the
   * refused handshake.
   */
  private int refused(String query) {
    try {
      open(query);
      return 101;
    } catch (CompletionException e) {
      return ((WebSocketHandshakeException) e.getCause()).getResponse().statusCode();
    }
  }

  private String gateways() {
    return contentAsString(test.call("GET", "/ws/gateway", null));
  }

  @Test
  void openGatewayIsListedUntilItCloses() {
    WebSocket socket = open("sender_id=gw1&token=" + test.token + "&version=1.2.3&name=scanner");
    socket.sendText("hello", true).join();
    // Polled for up to ten seconds, since the listing may lag the handshake.
    TestApp.eventually(() -> assertTrue(gateways().contains("{\"id\":\"gw1\",\"name\":\"scanner\",\"version\":\"1.2.3\"}"), gateways()));
    socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
    // Listed with the token the socket was opened with: the user stays signed in.
    TestApp.eventually(() -> assertEquals("[]", gateways()));
  }

  @Test
  void apiKeyOpensTheSocketWithVersionZero() {
    String key = Json.parse(contentAsString(test.call("POST", "/ws/apikey/gateway", null))).get("key").asText();
    WebSocket socket = open("sender_id=gw2&api_key=" + key);
    // Opened with an api key and neither version nor name, the gateway is listed with a null name
    // and version "0.0.0".
    TestApp.eventually(() -> assertTrue(gateways().contains("{\"id\":\"gw2\",\"name\":null,\"version\":\"0.0.0\"}"), gateways()));
    // abort() drops the connection without a close handshake, and the gateway must still leave the
    // list.
    socket.abort();
    TestApp.eventually(() -> assertEquals("[]", gateways()));
  }

  @Test
  void badCredentialsOrUnservedHostAnswer403() throws Exception {
    assertEquals(403, refused("sender_id=x&token=nope"));
    assertEquals(403, refused("sender_id=x&api_key=nope"));
    assertEquals(403, refused("sender_id=x"));
    // A raw socket is used because the JDK client does not let a request set Host; the token is
    // valid, so only the host "other.example" differs.
    try (Socket socket = new Socket("localhost", port)) {
      socket.getOutputStream().write(("GET /ws/websocket?sender_id=x&token=" + test.token + " HTTP/1.1\r\nHost: other.example\r\n"
          + "Connection: Upgrade\r\nUpgrade: websocket\r\nSec-WebSocket-Version: 13\r\nSec-WebSocket-Key: dGhlIHNhbXBsZSBub25jZQ==\r\n\r\n")
          .getBytes(StandardCharsets.ISO_8859_1));
      InputStream in = socket.getInputStream();
      // Twelve bytes cover "HTTP/1.1 " (nine) and the three-digit status.
      assertTrue(new String(in.readNBytes(12), StandardCharsets.ISO_8859_1).endsWith(" 403"));
    }
  }
}
