package com.drarotro.easycapture.core.services.importation;

import com.drarotro.common.services.ftp.OBFTPException;
import com.drarotro.easycapture.core.model.importation.ImportationLang;
import com.drarotro.easycapture.core.model.importation.importPath.AImportPath;
import com.drarotro.easycapture.core.model.users.OBUser;

import java.util.Map;
import java.util.Optional;

/**
 * The formats of the FTP catalogue, laid out as /offer/language/docTypes and
 * /offer/language/accountingTemplates, and their import into the host context.
 */
public interface IImportationService {

  /** The accounting templates the catalogue offers, by name. */
  Map<String, AImportPath> getAccountingTemplates(String obOffer, ImportationLang lang) throws OBFTPException;

  /** The document types the catalogue offers, by name. */
  Map<String, AImportPath> getDocTypes(String obOffer, ImportationLang lang) throws OBFTPException;

  /**
   * Creates in the host context what each file describes; answers, per path, the id created, or
   * empty when the file could not be imported.
   */
  Map<String, Optional<String>> importFile(AImportPath[] paths, OBUser user);
}
