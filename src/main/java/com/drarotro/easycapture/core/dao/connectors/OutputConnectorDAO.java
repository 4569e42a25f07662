package com.drarotro.easycapture.core.dao.connectors;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.connectors.output.OutputTrigger;
import com.drarotro.easycapture.core.model.output.dms.DMSConnector;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class OutputConnectorDAO extends MongoDAO<DMSConnector> {

  @Inject
  public OutputConnectorDAO(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    super(dbServiceFactory.create(hostContext), DMSConnector.COLLECTION, DMSConnector.class);
  }

  /**
   * The active connectors of the document type that send the document, by their order: those of
   * its buyer and third party (no third party: every one), for the trigger (null: any).
   */
  public List<DMSConnector> getForDocument(DocumentBean bean, String documentTypeID, OutputTrigger trigger) {
    return getByDocumentType(documentTypeID).stream()
        .filter(c -> c.isActive() && (trigger == null || c.getTrigger() == trigger)
            && bean.getBuyer() != null && c.getBuyerIDs().contains(bean.getBuyer().getIdString())
            && (c.getThirdPartIDs().isEmpty() || bean.getThirdPart() != null && c.getThirdPartIDs().contains(bean.getThirdPart().getIdString())))
        .sorted(Comparator.comparingInt(DMSConnector::getOrder)).toList();
  }

  /** The connectors of the document type. */
  public List<DMSConnector> getByDocumentType(String documentTypeID) {
    return find(Filters.eq("documentTypeID", documentTypeID));
  }
}
