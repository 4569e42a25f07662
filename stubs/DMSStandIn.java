/*
 * Stand-in for a DMS server (document management), over HTTP under /api, with Basic credentials of
 * one of its users. A small in-memory DMS, its starting content read from stubs/dms.json: types
 * with metadata and lists, folders and documents (items), users and groups, workflows and tasks,
 * comments on documents, documents received, and input folders holding documents waiting for
 * absorption by the capture server. Only the calls the capture server's DMS service makes.
 */
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public final class DMSStandIn {

  private static final ObjectMapper MAPPER = new ObjectMapper();

  /** The whole content of the DMS. */
  public final ObjectNode state;
  public final HttpServer server;
  private int sequence;

  /** An answer of the DMS: its status, and its body or error. */
  private static final class Answer extends RuntimeException {
    final int status;
    final JsonNode body;

    Answer(int status, JsonNode body) {
      super(null, null, false, false);
      this.status = status;
      this.body = body;
    }
  }

  private DMSStandIn(int port, File content) throws IOException {
    state = (ObjectNode) MAPPER.readTree(content);
    server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/api/", this::handle);
    server.start();
  }

  /** Starts a DMS holding the starting content of stubs/dms.json on the port (0: a free one). */
  public static DMSStandIn start(int port) throws IOException {
    return new DMSStandIn(port, new File("stubs/dms.json"));
  }

  public int port() {
    return server.getAddress().getPort();
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    Answer answer;
    try {
      byte[] bytes = exchange.getRequestBody().readAllBytes();
      JsonNode body = bytes.length == 0 ? MAPPER.createObjectNode() : MAPPER.readTree(bytes);
      authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
      List<String> path = Arrays.asList(exchange.getRequestURI().getPath().substring(5).split("/"));
      answer = new Answer(200, route(exchange.getRequestMethod(), path, body, exchange.getRequestURI().getQuery()));
    } catch (Answer e) {
      answer = e;
    } catch (RuntimeException e) {
      answer = error(400, String.valueOf(e.getMessage()));
    }
    StandIns.respond(exchange, answer.status, answer.body.toString());
  }

  private void authenticate(String authorization) {
    String[] credentials = authorization == null || !authorization.startsWith("Basic ") ? new String[0]
        : new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
    if (credentials.length != 2 || find("users", u -> u.path("login").asText().equals(credentials[0])
        && u.path("password").asText().equals(credentials[1])) == null) {
      throw error(401, "Bad credentials");
    }
  }

  private JsonNode route(String method, List<String> p, JsonNode body, String query) {
    switch (method + " " + p.get(0) + "/" + p.size()) {
      case "GET ping/1":
        return MAPPER.createObjectNode().put("status", "UP");
      case "GET types/1":
        return copies("types", t -> t.without("metadatas"));
      case "GET types/2":
        return get("types", p.get(1));
      case "GET lists/1":
        return state.get("lists");
      case "PUT lists/2":
        return ((ObjectNode) get("lists", p.get(1))).set("values", body.get("values"));
      case "GET folders/2":
        return folder(p.get(1));
      case "GET folders/3":
        return filter("items", i -> p.get(1).equals(i.path("parent").asText()));
      case "POST folders/3":
        throw created(add("items", MAPPER.createObjectNode().put("name", body.path("name").asText())
            .put("parent", folder(p.get(1)).get("id").asText()).put("folder", true)));
      case "PUT items/2":
        return ((ObjectNode) get("items", p.get(1))).put("name", body.path("name").asText());
      case "GET users/1":
        return copies("users", u -> u.without("password"));
      case "GET workflows/1":
        return state.get("workflows");
      case "POST tasks/2":
        return validateTask((ObjectNode) get("tasks", p.get(1)), body);
      case "GET documents/3":
        document(p.get(1));
        return filter("comments", c -> p.get(1).equals(c.path("document").asText()));
      case "POST documents/3":
        throw created(comment(p.get(1), body.path("author").asText(), body.path("text").asText(), body.path("task").asText(null)));
      case "POST documents/1":
        throw created(receive(body));
      case "PUT comments/2":
        return ownComment(p.get(1), body.path("author").asText()).put("text", body.path("text").asText());
      case "DELETE comments/2":
        remove((ArrayNode) state.get("comments"), ownComment(p.get(1), query == null ? "" : query.replaceFirst("^author=", "")));
        return MAPPER.createObjectNode();
      case "GET inputs/1":
        return copies("inputs", i -> i.put("documents", i.get("documents").size()));
      case "GET inputs/2":
        return get("inputs", p.get(1));
      case "DELETE inputs/4":
        ArrayNode documents = (ArrayNode) get("inputs", p.get(1)).get("documents");
        JsonNode document = get(documents, p.get(3));
        remove(documents, document);
        return document;
      default:
        throw error(404, "No call " + method + " " + String.join("/", p));
    }
  }

  /** A received document: a known type, and metadata of that type with values its lists allow. */
  private JsonNode receive(JsonNode body) {
    JsonNode type = get("types", body.path("type").asText());
    Iterator<String> ids = body.path("metadata").fieldNames();
    while (ids.hasNext()) {
      String id = ids.next();
      JsonNode metadata = find(type.get("metadatas"), m -> m.path("id").asText().equals(id));
      JsonNode value = body.get("metadata").get(id);
      if (metadata == null || metadata.has("idList") && find(get("lists", metadata.get("idList").asText()).get("values"), value::equals) == null) {
        throw error(400, "Metadata " + id + " of type " + type.get("id").asText() + " cannot be " + value);
      }
    }
    ObjectNode item = MAPPER.createObjectNode().put("name", body.path("name").asText()).put("parent", folder(body.path("folder").asText("root"))
        .get("id").asText()).put("folder", false).put("type", type.get("id").asText()).put("size", Base64.getDecoder().decode(body.path("content").asText()).length);
    item.set("metadata", body.path("metadata"));
    return add("items", item);
  }

  /** A comment by a user of the DMS on a document, on a task of the document assigned to him if any. */
  private JsonNode comment(String document, String author, String text, String task) {
    document(document);
    if (find("users", u -> u.path("login").asText().equals(author)) == null) {
      throw error(403, author + " is not a user of the DMS");
    }
    if (task != null && !author.equals(get("tasks", task).path("assignee").asText())) {
      throw error(403, "Task " + task + " is not assigned to " + author);
    }
    int id = 1;
    for (JsonNode c : state.get("comments")) {
      id = Math.max(id, c.path("id").asInt() + 1);
    }
    ObjectNode comment = MAPPER.createObjectNode().put("id", id).put("document", document).put("author", author).put("text", text)
        .put("date", System.currentTimeMillis()).put("task", task);
    ((ArrayNode) state.get("comments")).add(comment);
    return comment;
  }

  private ObjectNode ownComment(String id, String author) {
    ObjectNode comment = (ObjectNode) get("comments", id);
    if (!comment.path("author").asText().equals(author)) {
      throw error(403, "Comment " + id + " is not by " + author);
    }
    return comment;
  }

  /** The assignee approves or rejects an open task; his comment goes on the task's document. */
  private JsonNode validateTask(ObjectNode task, JsonNode body) {
    String user = body.path("user").asText();
    if (!user.equals(task.path("assignee").asText())) {
      throw error(403, "Task " + task.get("id").asText() + " is not assigned to " + user);
    }
    if (!"OPEN".equals(task.path("state").asText())) {
      throw error(409, "Task " + task.get("id").asText() + " is " + task.path("state").asText());
    }
    if (!body.path("comment").asText("").isEmpty()) {
      comment(task.path("document").asText(), user, body.path("comment").asText(), null);
    }
    return task.put("state", body.path("approved").asBoolean() ? "APPROVED" : "REJECTED");
  }

  private JsonNode folder(String id) {
    JsonNode folder = get("items", id);
    if (!folder.path("folder").asBoolean()) {
      throw error(404, id + " is not a folder");
    }
    return folder;
  }

  private JsonNode document(String id) {
    JsonNode document = get("items", id);
    if (document.path("folder").asBoolean()) {
      throw error(404, id + " is not a document");
    }
    return document;
  }

  private JsonNode find(String collection, Predicate<JsonNode> test) {
    return find(state.get(collection), test);
  }

  private static JsonNode find(JsonNode array, Predicate<JsonNode> test) {
    for (JsonNode node : array) {
      if (test.test(node)) {
        return node;
      }
    }
    return null;
  }

  private JsonNode get(String collection, String id) {
    return get(state.get(collection), id);
  }

  private static JsonNode get(JsonNode array, String id) {
    JsonNode node = find(array, n -> n.path("id").asText().equals(id));
    if (node == null) {
      throw error(404, "No item " + id);
    }
    return node;
  }

  private ArrayNode filter(String collection, Predicate<JsonNode> test) {
    ArrayNode result = MAPPER.createArrayNode();
    state.get(collection).forEach(n -> {
      if (test.test(n)) {
        result.add(n);
      }
    });
    return result;
  }

  /** Changed copies of a collection's nodes, to answer without changing the content. */
  private ArrayNode copies(String collection, UnaryOperator<ObjectNode> change) {
    ArrayNode result = MAPPER.createArrayNode();
    state.get(collection).forEach(n -> result.add(change.apply(((ObjectNode) n).deepCopy())));
    return result;
  }

  private JsonNode add(String collection, ObjectNode node) {
    node.put("id", "n" + ++sequence);
    ((ArrayNode) state.get(collection)).add(node);
    return node;
  }

  private static void remove(ArrayNode array, JsonNode node) {
    for (int i = 0; i < array.size(); i++) {
      if (array.get(i) == node) {
        array.remove(i);
        return;
      }
    }
  }

  private static Answer created(JsonNode body) {
    return new Answer(201, body);
  }

  private static Answer error(int status, String message) {
    return new Answer(status, MAPPER.createObjectNode().put("error", message));
  }
}
