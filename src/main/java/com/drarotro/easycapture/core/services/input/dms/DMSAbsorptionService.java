/*
 * Counts and absorbs the documents waiting in the input folders of the host context's DMS configs.
 * getNBDocumentsToAbsorb asks each config for its inputs through DMSClient.onEvery and turns the
 * combined entries into a map from input key (config id plus input id) to the number of documents
 * reported. absorbDocuments reads one input and, for each waiting document, first deletes it from
 * the DMS. Only when that delete answers 200 does it build a DocumentBean in INTERPRETATION state
 * for the input's buyer, write its text to a file and save it. The DMS service and document DAO
 * are created once for the host context given at construction.
 */
package com.drarotro.easycapture.core.services.input.dms;

import com.drarotro.common.utils.file.OBFileUtil;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.actors.context.input.dms.DMSInputKey;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.dao.corporate.buyer.BuyerDAOFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentState;
import com.drarotro.easycapture.core.model.general.AppInformation;
import com.drarotro.easycapture.core.model.output.dms.DMSConfig;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.services.dms.DMSClient;
import com.drarotro.easycapture.core.services.dms.IDMSService;
import com.drarotro.easycapture.core.services.dms.IDMSServiceFactory;
import com.drarotro.easycapture.core.services.general.IAppInformationServiceFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.bson.types.ObjectId;

public class DMSAbsorptionService implements IDMSAbsorptionService {

  private final IDMSService dmsService;
  private final DocumentBeanDao documentBeanDao;
  private final BuyerDAOFactory buyerDAOFactory;
  private final IAppInformationServiceFactory appInformationServiceFactory;
  private final HostContext hostContext;
  private final OBLogger logger;

  @Inject
  public DMSAbsorptionService(IDMSServiceFactory dmsServiceFactory, DocumentBeanDaoFactory documentBeanDaoFactory, BuyerDAOFactory buyerDAOFactory,
      IAppInformationServiceFactory appInformationServiceFactory, @Assisted HostContext hostContext) {
    // The DMS service and the document DAO are bound to this host context once, while the buyer
    // DAO and app-information service are created from their factories on each absorption.
    this.dmsService = dmsServiceFactory.create(hostContext);
    this.documentBeanDao = documentBeanDaoFactory.create(hostContext);
    this.buyerDAOFactory = buyerDAOFactory;
    this.appInformationServiceFactory = appInformationServiceFactory;
    this.hostContext = hostContext;
    this.logger = new OBLogger(DMSAbsorptionService.class, hostContext);
  }

  @Override
  public CompletionStage<Map<String, Integer>> getNBDocumentsToAbsorb(String idBuyer) {
    // Each config's GET on inputs is read as a JSON array. An input is kept when idBuyer is null
    // or equals its buyer field, and it contributes its documents count (asInt gives 0 when that
    // field is missing). Collectors.toMap throws IllegalStateException on a duplicate key, so two
    // entries with the same config id and input id fail the whole stage.
    return DMSClient.onEvery(dmsService.getDmsConfigs(), config -> new DMSClient(config).call("GET", "inputs", null).thenApply(inputs -> {
      List<SimpleEntry<String, Integer>> waiting = new ArrayList<>();
      for (JsonNode input : inputs) {
        if (idBuyer == null || idBuyer.equals(input.path("buyer").asText())) {
          waiting.add(new SimpleEntry<>(new DMSInputKey(config.getIdString(), input.path("id").asText()).key(), input.path("documents").asInt()));
        }
      }
      return waiting;
    })).thenApply(waiting -> waiting.stream().collect(Collectors.toMap(SimpleEntry::getKey, SimpleEntry::getValue)));
  }

  @Override
  public List<DocumentBean> absorbDocuments(DMSInputKey inputKey) {
    DMSConfig config = dmsService.getDmsConfig(inputKey.idDMSConfig());
    List<DocumentBean> absorbed = new ArrayList<>();
    // An unknown config id yields an empty list rather than an error.
    if (config == null) {
      return absorbed;
    }
    DMSClient client = new DMSClient(config);
    // join blocks the calling thread until the DMS answers; a failed call surfaces as a
    // CompletionException.
    JsonNode input = client.call("GET", "inputs/" + inputKey.idInput(), null).toCompletableFuture().join();
    // The buyer is looked up once and shared by every document of the input.
    Buyer buyer = buyerDAOFactory.create(hostContext).getByID(input.path("buyer").asText());
    AppInformation appInformation = appInformationServiceFactory.create(hostContext).getAppInformation();
    // A missing documents field iterates as empty, so nothing is absorbed and the count logged is
    // 0.
    for (JsonNode waiting : input.path("documents")) {
      // Taken out of the DMS first, so that a document another absorption took meanwhile is left to it.
      if (client.send("DELETE", "inputs/" + inputKey.idInput() + "/documents/" + waiting.path("id").asText(), null)
          .toCompletableFuture().join().statusCode() != 200) {
        // Documents whose delete is not answered with 200 are neither created here nor counted.
        continue;
      }
      DocumentBean document = new DocumentBean();
      // The id is set before the file name is built, since the name is prefixed with the
      // document's id string.
      document.setObjectId(ObjectId.get());
      document.changeState(DocumentState.INTERPRETATION);
      document.setBuyer(buyer);
      // Falls back to no document type when there is no app information.
      document.setDocumentType(appInformation == null ? null : appInformation.getDefaultDocumentType());
      document.setFileName(document.getIdString() + "-" + waiting.path("name").asText());
      String text = waiting.path("text").asText();
      // Each form feed separates a page: text "a\fb" gives pages "a" and "b". split drops trailing
      // empty strings, so "a\f" gives only "a".
      document.setRpages(Arrays.asList(text.split("\f")));
      try {
        OBFileUtil.writeDocumentFile(document.getFileName(), text.getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
        // A failed write aborts the whole absorption with UncheckedIOException, and documents
        // saved earlier in the loop stay saved.
        throw new UncheckedIOException(e);
      }
      // The document is saved only after its file was written.
      documentBeanDao.save(document);
      absorbed.add(document);
    }
    logger.info("{} document(s) absorbed from DMS input {}", absorbed.size(), inputKey.key());
    return absorbed;
  }
}
