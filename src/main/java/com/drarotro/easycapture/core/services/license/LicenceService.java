/*
 * Keeps the host context's licences in a Mongo collection and talks to a licence server with JSON
 * POSTs. Every exchange goes through ask, which sends a body built by request (context domain,
 * machine id, activation keys). ask turns transport failures, unreadable bodies and non-200
 * answers into the three QLM exceptions. Activation and checking refresh the licences info held by
 * the authentication context after changing the stored licences. One HttpClient with a 5 second
 * connect timeout is shared by every instance.
 */
package com.drarotro.easycapture.core.services.license;

import com.drarotro.common.license.qlm.exception.QLMInvalidLicenceException;
import com.drarotro.common.license.qlm.exception.QLMNetworkException;
import com.drarotro.common.license.qlm.exception.QLMParseException;
import com.drarotro.common.utils.OBConfiguration;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.licence.LicenceInfo;
import com.drarotro.easycapture.core.model.licence.LicencesInfo;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.drarotro.easycapture.core.template.Template;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;

import javax.inject.Inject;

import play.libs.Json;

/**
 * The licences activated for a host context, kept in its database and checked with the licence
 * server at the configured address.
 */
public class LicenceService implements ILicenceService {

  /**
   * Static, so all contexts share it. Only connecting is bounded: requests set no timeout, so
   * reading an answer can wait indefinitely.
   */
  private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

  private final MongoDAO<LicenceInfo> licenceDAO;
  private final String serverUrl;
  private final HostContext hostContext;
  private final OBLogger logger;

  @Inject
  public LicenceService(IDBServiceFactory dbServiceFactory, OBConfiguration config, @Assisted HostContext hostContext) {
    this.licenceDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), LicenceInfo.COLLECTION, LicenceInfo.class);
    // Paths such as /activate are appended directly to this address, so it should not end with a
    // slash.
    this.serverUrl = config.getString("licence.server.url", "http://localhost:9400");
    this.hostContext = hostContext;
    this.logger = new OBLogger(LicenceService.class, hostContext);
  }

  @Override
  public LicencesInfo getLicencesInfo() {
    return new LicencesInfo(licenceDAO.getAll());
  }

  @Override
  public LicenceInfo addNewLicence(String activationKey, OBUser user) throws QLMInvalidLicenceException, QLMNetworkException, QLMParseException {
    // The licence server answers the licence it activates: its document limit and mode.
    LicenceInfo licence = Json.fromJson(ask("/activate", request(List.of()).put("activationKey", activationKey).put("user", user.getLogin())),
        LicenceInfo.class);
    // The caller's key is stored on the licence, so later check and birth-date requests send the
    // key that was entered.
    licence.setActivationKey(activationKey);
    logger.info("Licence activated by {}", user.getLogin());
    licenceDAO.save(licence);
    // Refreshes the authentication context so it sees the new licence without another lookup.
    hostContext.getAuthenticationContext().setLicencesInfo(getLicencesInfo());
    return licence;
  }

  @Override
  public synchronized boolean countBeanInLicence(DocumentBean bean, Template template) {
    // Licences are tried in stored order and the first with room takes the count: with limits 10
    // and 5 and counts 10 and 2, the second goes to 3. synchronized serialises callers on this
    // instance only, and the bean and template are not read.
    for (LicenceInfo licence : licenceDAO.getAll()) {
      if (licence.getDocumentsCount() < licence.getDocumentLimit()) {
        licence.setDocumentsCount(licence.getDocumentsCount() + 1);
        licenceDAO.save(licence);
        return true;
      }
    }
    return false;
  }

  @Override
  public void checkLicences() {
    // Read once, so the same list is sent to the server and, on refusal, deleted.
    List<LicenceInfo> licences = licenceDAO.getAll();
    try {
      ask("/check", request(licences));
      logger.info("Licences checked: {}", licences.size());
    } catch (QLMInvalidLicenceException e) {
      // A refusal drops every licence that was sent, not just one.
      licences.forEach(l -> licenceDAO.delete(l.getIdString()));
      logger.warn("Licences refused by the licence server ({}): {} dropped", e.getMessage(), licences.size());
    } catch (QLMNetworkException | QLMParseException e) {
      // Network and parse errors leave the stored licences unchanged.
      logger.error("Cannot check licences: {}", e.getMessage());
    }
    // Runs after either outcome, so the cached licences always match the database after a check.
    hostContext.getAuthenticationContext().setLicencesInfo(getLicencesInfo());
  }

  @Override
  public void resetLicenceOnBirthDate() throws QLMNetworkException, QLMParseException {
    List<LicenceInfo> licences = licenceDAO.getAll();
    try {
      // Expects an activationKeys array in the answer. A missing field iterates as empty, so
      // nothing is reset.
      JsonNode birthDates = ask("/birthdate", request(licences)).path("activationKeys");
      for (LicenceInfo licence : licences) {
        for (JsonNode key : birthDates) {
          if (key.asText().equals(licence.getActivationKey())) {
            licence.setDocumentsCount(0);
            licenceDAO.save(licence);
          }
        }
      }
    } catch (QLMInvalidLicenceException e) {
      // Only a refusal is swallowed here; network and parse errors reach the caller.
      logger.warn("Licence birth dates refused by the licence server: {}", e.getMessage());
    }
  }

  /** A request about the licences of the context's machine. */
  private ObjectNode request(List<LicenceInfo> licences) {
    // withArray creates activationKeys on the first key, so with no licences the field is absent
    // rather than an empty array.
    ObjectNode request = Json.newObject().put("domain", hostContext.getDomain()).put("machineID", hostContext.getUidcomputer());
    licences.forEach(l -> request.withArray("activationKeys").add(l.getActivationKey()));
    return request;
  }

  /** Asks the licence server; a refusal says why. */
  private JsonNode ask(String path, ObjectNode request) throws QLMNetworkException, QLMParseException, QLMInvalidLicenceException {
    HttpResponse<String> response;
    try {
      response = HTTP.send(HttpRequest.newBuilder(URI.create(serverUrl + path)).header("Content-Type", "application/json")
          .POST(HttpRequest.BodyPublishers.ofString(request.toString())).build(), HttpResponse.BodyHandlers.ofString());
    } catch (IOException e) {
      throw new QLMNetworkException("Licence server unreachable at " + serverUrl + ": " + e);
    } catch (InterruptedException e) {
      // Restores the interrupt flag before reporting the interruption as a network failure.
      Thread.currentThread().interrupt();
      throw new QLMNetworkException("Interrupted while asking the licence server");
    }
    JsonNode answer;
    try {
      // The body is parsed before the status is checked so that a refusal's error field can be
      // read. A non-JSON body is therefore reported as a parse error even when the status is not
      // 200.
      answer = Json.parse(response.body());
    } catch (RuntimeException e) {
      throw new QLMParseException("Unreadable licence server answer: " + response.body());
    }
    if (response.statusCode() != 200) {
      // Uses "Refused" when the answer has no error field.
      throw new QLMInvalidLicenceException(answer.path("error").asText("Refused"));
    }
    return answer;
  }
}
