/*
 * Browses an FTP catalogue of JSON files, with one folder per offer, language and sort, and
 * imports chosen files into the host context's database. getDocTypes and getAccountingTemplates
 * share catalogue, which lists a folder and wraps each JSON file's full path in the import path
 * kind for that sort. importFile downloads and parses each path, sending document types to the
 * import-export service and everything else to accounting-template storage chosen by the file's
 * "kind". A failing file is logged and recorded as empty, and the loop goes on with the next one.
 */
package com.drarotro.easycapture.core.services.importation;

import com.drarotro.common.services.ftp.OBFTPClient;
import com.drarotro.common.services.ftp.OBFTPException;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.accounting.template.AccountingTemplate;
import com.drarotro.easycapture.core.accounting.template.aimport.AccountingImportTemplate;
import com.drarotro.easycapture.core.accounting.template.export.AccountingExportTemplate;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.exceptions.OBException;
import com.drarotro.easycapture.core.model.importation.ImportationLang;
import com.drarotro.easycapture.core.model.importation.importPath.AImportPath;
import com.drarotro.easycapture.core.model.importation.importPath.AccountingTemplateImportPath;
import com.drarotro.easycapture.core.model.importation.importPath.DocTypeImportPath;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBService;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.drarotro.easycapture.core.services.document.importexport.IDocumentTypeImportExportService;
import com.drarotro.easycapture.core.services.document.importexport.IDocumentTypeImportExportServiceFactory;
import com.drarotro.easycapture.core.template.DocumentTypeContainer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.inject.assistedinject.Assisted;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Function;

import javax.inject.Inject;

import play.libs.Json;

public class ImportationService implements IImportationService {

  private static final String JSON_EXTENSION = ".json";

  private final OBFTPClient ftpClient;
  private final IDBService dbService;
  private final IDocumentTypeImportExportService documentTypeImportExportService;
  private final OBLogger logger;

  @Inject
  public ImportationService(OBFTPClient ftpClient, IDBServiceFactory dbServiceFactory,
      IDocumentTypeImportExportServiceFactory documentTypeImportExportServiceFactory, @Assisted HostContext hostContext) {
    this.ftpClient = ftpClient;
    this.dbService = dbServiceFactory.create(hostContext);
    this.documentTypeImportExportService = documentTypeImportExportServiceFactory.create(hostContext);
    this.logger = new OBLogger(getClass(), hostContext);
  }

  @Override
  public Map<String, AImportPath> getAccountingTemplates(String obOffer, ImportationLang lang) throws OBFTPException {
    return catalogue(obOffer, lang, "accountingTemplates", AccountingTemplateImportPath::new);
  }

  @Override
  public Map<String, AImportPath> getDocTypes(String obOffer, ImportationLang lang) throws OBFTPException {
    return catalogue(obOffer, lang, "docTypes", DocTypeImportPath::new);
  }

  /** The JSON files of the sort's folder for the offer and language, by name. */
  private Map<String, AImportPath> catalogue(String obOffer, ImportationLang lang, String sort, Function<String, AImportPath> kind)
      throws OBFTPException {
    // Example: offer "basic", a language whose enum name is EN and sort docTypes give
    // "/basic/EN/docTypes/".
    String folder = "/" + obOffer + "/" + lang.name() + "/" + sort + "/";
    // The TreeMap keeps the names in sorted order.
    Map<String, AImportPath> files = new TreeMap<>();
    for (String name : ftpClient.listFiles(folder)) {
      // Only names ending in lowercase .json are kept: "Invoice.json" becomes key "Invoice" with
      // path "/basic/EN/docTypes/Invoice.json", while "Invoice.JSON" is skipped.
      if (name.endsWith(JSON_EXTENSION)) {
        files.put(name.substring(0, name.length() - JSON_EXTENSION.length()), kind.apply(folder + name));
      }
    }
    return files;
  }

  @Override
  public Map<String, Optional<String>> importFile(AImportPath[] paths, OBUser user) {
    // Results keep the order of the paths; a path given twice keeps only its last result.
    Map<String, Optional<String>> ids = new LinkedHashMap<>();
    for (AImportPath path : paths) {
      try {
        // A file whose top-level JSON is not an object fails the cast with a runtime exception,
        // which is caught below like a parse failure.
        ObjectNode content = (ObjectNode) Json.parse(ftpClient.retrieve(path.getPath()));
        // Any path that is not a DocTypeImportPath is taken for an accounting template.
        String id = path instanceof DocTypeImportPath ? importDocType(content, user) : importAccountingTemplate(content);
        ids.put(path.getPath(), Optional.of(id));
      } catch (OBFTPException | OBException | RuntimeException e) {
        logger.error("Catalogue file {} not imported: {}", path.getPath(), e.getMessage());
        ids.put(path.getPath(), Optional.empty());
      }
    }
    return ids;
  }

  private String importDocType(ObjectNode content, OBUser user) throws OBException {
    DocumentTypeContainer container = Json.fromJson(content, DocumentTypeContainer.class);
    // The import gives the container's type its new id.
    documentTypeImportExportService.importDocumentType(container, user, null, List.of(), false);
    return container.getDocumentType().getIdString();
  }

  /** Stored as the kind the file's "kind" names. */
  private String importAccountingTemplate(ObjectNode content) throws OBException {
    // A missing "kind" reads as an empty string, which falls to the default branch.
    String kind = content.path("kind").asText();
    // Both fields are stripped before mapping, so the stored template takes its id from the save
    // rather than from the file.
    content.remove(List.of("kind", "id"));
    switch (kind) {
      case "import":
        return store(content, AccountingImportTemplate.COLLECTION, AccountingImportTemplate.class);
      case "export":
        return store(content, AccountingExportTemplate.COLLECTION, AccountingExportTemplate.class);
      default:
        // Kinds match case-sensitively, so "Import" is rejected here.
        throw new OBException("Unknown accounting template kind '" + kind + "'");
    }
  }

  private <T extends AccountingTemplate> String store(ObjectNode content, String collection, Class<T> type) {
    // A DAO is built per call for the chosen collection; the id returned belongs to the object
    // that save hands back.
    return new MongoDAO<>(dbService, collection, type).save(Json.fromJson(content, type)).getIdString();
  }
}
