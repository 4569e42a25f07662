package com.drarotro.easycapture.core.dao.connectors;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.output.dms.DMSConnector;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import java.util.List;

import javax.inject.Inject;

public class OutputConnectorDAO extends MongoDAO<DMSConnector> {

  @Inject
  public OutputConnectorDAO(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    super(dbServiceFactory.create(hostContext), DMSConnector.COLLECTION, DMSConnector.class);
  }

  /** The connectors of the document type. */
  public List<DMSConnector> getByDocumentType(String documentTypeID) {
    return find(Filters.eq("documentTypeID", documentTypeID));
  }
}
