/*
 * Records and performs the output of documents through the DMS connectors that match them.
 * fillOutputInformation stores on the document the names of the connectors the DAO returns for it
 * and its type. sendOutput keeps the connectors of the prepared trigger, chains their sends one
 * after another, then sets the success or fail state, unlocks and saves. Each send pushes the
 * document with metadata from its bind, then the comments and task validations waiting for that
 * DMS config, and marks the connector as sent.
 */
package com.drarotro.easycapture.core.services.output;

import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes.IndexInfo;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDao;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.dao.connectors.OutputConnectorDAO;
import com.drarotro.easycapture.core.dao.connectors.OutputConnectorDAOFactory;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.bean.DocumentOutputs;
import com.drarotro.easycapture.core.model.output.dms.DMSComment;
import com.drarotro.easycapture.core.model.output.dms.DMSConfig;
import com.drarotro.easycapture.core.model.output.dms.DMSConnector;
import com.drarotro.easycapture.core.model.output.dms.metadatas.DMSMetadataValue;
import com.drarotro.easycapture.core.model.output.dms.type.DMSMappingVariable;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSTaskValidation;
import com.drarotro.easycapture.core.model.users.DMSUser;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.dms.IDMSService;
import com.drarotro.easycapture.core.services.dms.IDMSServiceFactory;
import com.google.inject.assistedinject.Assisted;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

public class ManageOutputService implements IManageOutputService {

  private final OutputConnectorDAO outputConnectorDAO;
  private final DocumentBeanDao documentBeanDao;
  private final IDMSService dmsService;
  private final HostContext hostContext;
  private final OBLogger logger;

  @Inject
  public ManageOutputService(OutputConnectorDAOFactory outputConnectorDAOFactory, DocumentBeanDaoFactory documentBeanDaoFactory,
      IDMSServiceFactory dmsServiceFactory, @Assisted HostContext hostContext) {
    this.outputConnectorDAO = outputConnectorDAOFactory.create(hostContext);
    this.documentBeanDao = documentBeanDaoFactory.create(hostContext);
    this.dmsService = dmsServiceFactory.create(hostContext);
    this.hostContext = hostContext;
    this.logger = new OBLogger(ManageOutputService.class, hostContext);
  }

  @Override
  public CompletionStage<Void> fillOutputInformation(DocumentBean bean, OBUser user) {
    // A null bean is ignored and still yields a completed stage.
    if (bean != null) {
      bean.getDocumentOutputs().setConnectors(outputConnectorDAO.getForDocument(bean, bean.getDocumentType(), null).stream()
          .map(DMSConnector::getName).toList());
    }
    // The work is done synchronously, so the returned stage is already complete.
    return CompletableFuture.completedFuture(null);
  }

  @Override
  public void sendOutput(DocumentBean bean, OBUser user, boolean resend, boolean synchronous) {
    DocumentOutputs outputs = bean.getDocumentOutputs();
    // Starting from true means an empty connector list still leads to the success state.
    CompletableFuture<Boolean> sent = CompletableFuture.completedFuture(true);
    for (DMSConnector connector : outputConnectorDAO.getForDocument(bean, bean.getDocumentType(), outputs.getTrigger())) {
      // Connectors already in the sent list are skipped unless resend is set, so a retry after a
      // partial failure only reaches those that did not send.
      if (resend || !outputs.getSentConnectors().contains(connector.getIdString())) {
        // thenCompose starts each send only after the previous one finished, so connectors run one
        // at a time in DAO order. A failed send yields false without stopping later ones, and the
        // && keeps false once any failed.
        sent = sent.thenCompose(ok -> send(bean, user, connector).thenApply(sentByConnector -> ok && sentByConnector));
      }
    }
    CompletableFuture<Void> done = sent.thenAccept(ok -> {
      // One state is chosen for the document from all its connectors together.
      bean.changeState(ok ? outputs.getSuccessState() : outputs.getFailState());
      bean.setLocked(false);
      documentBeanDao.save(bean);
      logger.info("Document {} output by {}: {}", bean.getIdString(), user.getLogin(), bean.getState());
    });
    // When not synchronous the method returns at once, and the state change happens later on
    // whichever thread completes the chain.
    if (synchronous) {
      done.join();
    }
  }

  /**
   * Sends the document to the connector's DMS with the metadata its bind maps, then the comments
   * and task decisions waiting for that DMS; answers whether it was sent.
   */
  private CompletableFuture<Boolean> send(DocumentBean bean, OBUser user, DMSConnector connector) {
    DMSConfig config = dmsService.getDmsConfig(connector.getIdDMSConfig());
    List<DMSMetadataValue> values = connector.getDmsTypeBind().getVariables().stream()
        .map(v -> new DMSMetadataValue(v.getIdMetadata(), value(bean, v.getName()))).toList();
    // The callbacks run once the DMS returns the document's id, which is the target of the
    // comments.
    return dmsService.sendDocument(config, connector.getDmsTypeBind().getIdDMSType(), bean, values).toCompletableFuture()
        .thenApply(idDMS -> {
          List<DMSComment> comments = bean.getDocumentOutputs().getWaitingComments(config.getIdString());
          // Comments are sent only for a DMSUser, since the DMS call takes one; for other users
          // they are not sent here.
          if (comments != null && user instanceof DMSUser) {
            comments.forEach(c -> dmsService.addNewComment(config, idDMS, c, (DMSUser) user, null));
          }
          for (DMSTaskValidation task : bean.getDocumentOutputs().getValidationTasks()) {
            // Only task validations of this connector's DMS config are handled.
            if (config.getIdString().equals(task.getIdDMSConfig())) {
              dmsService.handleExternTaskValidation(user, task);
            }
          }
          // Recorded only on the bean in memory; the save in sendOutput persists it.
          bean.getDocumentOutputs().getSentConnectors().add(connector.getIdString());
          return true;
        })
        .exceptionally(e -> {
          logger.error(hostContext, "Document " + bean.getIdString() + " not sent by connector " + connector.getName(), e);
          return false;
        });
  }

  /** The value of a bind's variable for the document: its buyer's or third part's name, or an index. */
  private static String value(DocumentBean bean, String variable) {
    // Checks in order the buyer, then the third party, then the first index with that name; null
    // when none applies.
    if (DMSMappingVariable.BUYER.equals(variable)) {
      return bean.getBuyer() == null ? null : bean.getBuyer().getName();
    }
    if (DMSMappingVariable.THIRD_PART.equals(variable)) {
      return bean.getThirdPart() == null ? null : bean.getThirdPart().getName();
    }
    return bean.getFlatDocumentIndexes().getIndexInfos().stream().filter(i -> variable.equals(i.getName())).map(IndexInfo::getValue)
        .findFirst().orElse(null);
  }
}
