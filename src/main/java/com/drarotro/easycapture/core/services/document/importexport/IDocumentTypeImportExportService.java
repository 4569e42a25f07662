package com.drarotro.easycapture.core.services.document.importexport;

import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.template.DocumentTypeContainer;

import java.util.List;

import org.bson.types.ObjectId;

public interface IDocumentTypeImportExportService {

  /** The type with its templates and, when asked, its connectors; null for an unknown type. */
  DocumentTypeContainer exportDocumentType(ObjectId documentTypeID, boolean withConnectors);

  /**
   * Saves the container's type under a new id with its templates and, when asked, its connectors
   * for the buyers.
   * @throws OBException when the container holds no document type
   */
  void importDocumentType(DocumentTypeContainer container, OBUser user, String sessionID, List<String> buyers, boolean withConnectors)
      throws OBException;
}
