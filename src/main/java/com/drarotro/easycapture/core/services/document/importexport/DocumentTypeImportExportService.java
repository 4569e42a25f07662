/*
 * Copies a document type between host contexts as a DocumentTypeContainer holding the type, its
 * templates and, optionally, its DMS connectors. Export reads these by the type's id string.
 * Import gives the type, every template and every connector new ids, and re-points each template's
 * parent and type to the new ones. It saves the type through the document type service after its
 * templates, so the generic-template check sees what was imported.
 */
package com.drarotro.easycapture.core.services.document.importexport;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.connectors.OutputConnectorDAO;
import com.drarotro.easycapture.core.dao.connectors.OutputConnectorDAOFactory;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.output.dms.DMSConnector;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentTypeService;
import com.drarotro.easycapture.core.services.document.IDocumentTypeServiceFactory;
import com.drarotro.easycapture.core.template.DocumentType;
import com.drarotro.easycapture.core.template.DocumentTypeContainer;
import com.drarotro.easycapture.core.template.Template;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.bson.types.ObjectId;

public class DocumentTypeImportExportService implements IDocumentTypeImportExportService {

  private final IDocumentTypeService documentTypeService;
  private final MongoDAO<Template> templateDAO;
  private final OutputConnectorDAO outputConnectorDAO;

  @Inject
  public DocumentTypeImportExportService(IDBServiceFactory dbServiceFactory, IDocumentTypeServiceFactory documentTypeServiceFactory,
      OutputConnectorDAOFactory outputConnectorDAOFactory, @Assisted HostContext hostContext) {
    this.documentTypeService = documentTypeServiceFactory.create(hostContext);
    this.templateDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), Template.COLLECTION, Template.class);
    this.outputConnectorDAO = outputConnectorDAOFactory.create(hostContext);
  }

  @Override
  public DocumentTypeContainer exportDocumentType(ObjectId documentTypeID, boolean withConnectors) {
    // An unknown id yields null rather than an exception.
    DocumentType documentType = documentTypeService.getByID(documentTypeID.toHexString());
    if (documentType == null) {
      return null;
    }
    String typeID = documentType.getIdString();
    // Without connectors, the container gets an empty list, not null.
    return new DocumentTypeContainer(documentType, templateDAO.find(Filters.eq("documentType", typeID)),
        withConnectors ? outputConnectorDAO.getByDocumentType(typeID) : new ArrayList<>());
  }

  @Override
  public void importDocumentType(DocumentTypeContainer container, OBUser user, String sessionID, List<String> buyers, boolean withConnectors)
      throws OBException {
    DocumentType documentType = container.getDocumentType();
    if (documentType == null) {
      throw new OBException("No document type to import");
    }
    // A fresh id means an import never overwrites an existing type, even when the export came from
    // the same context.
    documentType.setObjectId(ObjectId.get());
    String typeID = documentType.getIdString();
    // New ids for the templates first, so that their parentIDs can be re-pointed to them.
    Map<String, String> newIDs = new HashMap<>();
    // Maps each old template id to a new one; for example, templates A (parent A) and B (parent A)
    // become A' and B', both with parent A'.
    container.getTemplates().forEach(t -> newIDs.put(t.getIdString(), ObjectId.get().toHexString()));
    for (Template template : container.getTemplates()) {
      template.setIdString(newIDs.get(template.getIdString()));
      // A parent outside the imported templates keeps its old id.
      template.setParentID(newIDs.getOrDefault(template.getParentID(), template.getParentID()));
      template.setDocumentType(typeID);
      templateDAO.save(template);
    }
    // Saved after its templates, it gets its generic template only if none was imported.
    documentTypeService.save(documentType, user, sessionID, true);
    if (withConnectors) {
      for (DMSConnector connector : container.getConnectors()) {
        // The exported id is dropped so that it is not carried into this context.
        connector.setObjectId(null);
        connector.setDocumentTypeID(typeID);
        // Every imported connector gets its own copy of the same buyer list, replacing the
        // exported buyers.
        connector.setBuyerIDs(new ArrayList<>(buyers));
        outputConnectorDAO.save(connector);
      }
    }
  }
}
