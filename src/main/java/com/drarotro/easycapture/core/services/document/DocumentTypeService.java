/*
 * Stores and deletes the host context's document types in MongoDB and keeps per-user custom
 * displays for them. Saving a type can also create its generic template, a self-parented template
 * of the type that is looked up through the template loader first. Deleting a type removes its
 * templates, DMS connectors and custom displays in one progression-tracked run, then clears it as
 * the app's default type. getCustomDisplay and saveCustomDisplay share displayFilter, so a display
 * is read back under the same user, type and display-type keys it was saved under.
 */
package com.drarotro.easycapture.core.services.document;

import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.common.utils.progression.ProgressionIndicator;
import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.exceptions.OBObjectNotFoundException;
import com.drarotro.easycapture.core.model.general.AppInformation;
import com.drarotro.easycapture.core.model.output.dms.DMSConnector;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.customdisplay.CustomDisplay;
import com.drarotro.easycapture.core.services.db.IDBService;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.drarotro.easycapture.core.services.general.IAppInformationService;
import com.drarotro.easycapture.core.services.general.IAppInformationServiceFactory;
import com.drarotro.easycapture.core.template.DocumentType;
import com.drarotro.easycapture.core.template.ITemplateLoaderFactory;
import com.drarotro.easycapture.core.template.Template;
import com.drarotro.easycapture.core.template.index.display.DisplayBehavior;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.inject.Inject;

import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.types.ObjectId;

public class DocumentTypeService implements IDocumentTypeService {

  private final HostContext hostContext;
  private final MongoDatabase database;
  private final MongoDAO<DocumentType> documentTypeDAO;
  private final MongoDAO<Template> templateDAO;
  private final MongoDAO<CustomDisplay> customDisplayDAO;
  private final IAppInformationService appInformationService;
  private final ITemplateLoaderFactory templateLoaderFactory;
  private final OBLogger logger;

  /**
   * Every DAO and the raw database come from the one DB service built for the given host context,
   * so this instance reads and writes only that context's data.
   */
  @Inject
  public DocumentTypeService(IDBServiceFactory dbServiceFactory, IAppInformationServiceFactory appInformationServiceFactory,
      ITemplateLoaderFactory templateLoaderFactory, @Assisted HostContext hostContext) {
    this.hostContext = hostContext;
    IDBService dbService = dbServiceFactory.create(hostContext);
    this.database = dbService.getDatabase();
    this.documentTypeDAO = new MongoDAO<>(dbService, DocumentType.COLLECTION, DocumentType.class);
    this.templateDAO = new MongoDAO<>(dbService, Template.COLLECTION, Template.class);
    this.customDisplayDAO = new MongoDAO<>(dbService, CustomDisplay.COLLECTION, CustomDisplay.class);
    this.appInformationService = appInformationServiceFactory.create(hostContext);
    this.templateLoaderFactory = templateLoaderFactory;
    this.logger = new OBLogger(getClass(), hostContext);
  }

  @Override
  public void save(DocumentType documentType, OBUser user, String sessionID, boolean createGenericTemplate) {
    // A new type has no id yet and so no stored copy to fall back on; its name is saved as given.
    DocumentType stored = documentType.getObjectId() == null ? null : documentTypeDAO.getByID(documentType.getObjectId());
    // This applies only to an existing type: a null or empty name takes the stored one, so an
    // update sent with name "" keeps the stored "Invoices".
    if (stored != null && (documentType.getName() == null || documentType.getName().isEmpty())) {
      documentType.setName(stored.getName());
    }
    documentTypeDAO.save(documentType);
    // The id is read after the save because, per the interface, the save is what gives a new type
    // its id.
    String typeID = documentType.getIdString();
    // The generic template: the type's one with no buyer and no third party, its own parent.
    if (createGenericTemplate && templateLoaderFactory.create(hostContext).loadDefaultIndexesGenericTemplateByType(typeID) == null) {
      Template template = new Template();
      // The id is set before the parent so that the template can name itself as its parent.
      template.setObjectId(ObjectId.get());
      template.setParentID(template.getIdString());
      template.setName(documentType.getName());
      template.setDocumentType(typeID);
      templateDAO.save(template);
    }
  }

  @Override
  public void sendDelete(String id, OBUser user, String sessionID) throws OBAlreadyProcessingException {
    ProgressionIndicator indicator = hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.DeleteDocumentType);
    indicator.start(sessionID);
    try {
      documentTypeDAO.delete(id);
      // Templates reference the type through the "documentType" field, while connectors and custom
      // displays use "documentTypeID"; all are matched on the same id string.
      database.getCollection(Template.COLLECTION).deleteMany(Filters.eq("documentType", id));
      database.getCollection(DMSConnector.COLLECTION).deleteMany(Filters.eq("documentTypeID", id));
      database.getCollection(CustomDisplay.COLLECTION).deleteMany(Filters.eq("documentTypeID", id));
      AppInformation appInformation = appInformationService.getAppInformation();
      // Calling equals on id means a null default simply fails the test; the default is cleared
      // only when it names the deleted type.
      if (appInformation != null && id.equals(appInformation.getDefaultDocumentType())) {
        appInformationService.changeDefaultDocType(null);
      }
      logger.info("Document type {} deleted by {}", id, user.getLogin());
    } finally {
      indicator.end();
    }
  }

  @Override
  public List<DocumentType> getAll() {
    return documentTypeDAO.getAll();
  }

  @Override
  public DocumentType getByID(String id) {
    return documentTypeDAO.getByID(id);
  }

  @Override
  public List<String> getDisplayableData(OBUser user, String documentTypeID) {
    // A null type id gives an empty filter, which matches every template.
    Bson filter = documentTypeID == null ? new Document() : Filters.eq("documentType", documentTypeID);
    // This collects the distinct index names across the matching templates, sorted and
    // de-duplicated by the TreeSet: indexes [total, date] and [date, iban] give [date, iban,
    // total].
    return new ArrayList<>(database.getCollection(Template.COLLECTION).distinct("indexes.name", filter, String.class).into(new TreeSet<>()));
  }

  @Override
  public CustomDisplay getCustomDisplay(OBUser user, String documentTypeID, CustomDisplay.DISPLAY_TYPE displayType) {
    CustomDisplay customDisplay = customDisplayDAO.findOne(displayFilter(user, documentTypeID, displayType));
    // The default built here is not stored until saveCustomDisplay saves it. Its displayed data
    // comes from the type's display behavior when the type exists and has one.
    if (customDisplay == null) {
      customDisplay = new CustomDisplay();
      customDisplay.setUserID(user.getIdString());
      customDisplay.setDocumentTypeID(documentTypeID);
      customDisplay.setDisplayType(displayType);
      DocumentType documentType = getByID(documentTypeID);
      if (documentType != null && documentType.getDisplayBehavior() != null) {
        customDisplay.setDisplayedData(documentType.getDisplayBehavior().getDisplayedData());
      }
    }
    return customDisplay;
  }

  @Override
  public void saveCustomDisplay(OBUser user, String documentTypeID, CustomDisplay customDisplay) {
    CustomDisplay stored = customDisplayDAO.findOne(displayFilter(user, documentTypeID, customDisplay.getDisplayType()));
    // Reusing the stored display's id makes the save replace the user's display for that type and
    // display type rather than add a second one; with none stored, the id is null.
    customDisplay.setObjectId(stored == null ? null : stored.getObjectId());
    // User and type are taken from the arguments, not from the incoming object, so the stored keys
    // match what displayFilter will look up.
    customDisplay.setUserID(user.getIdString());
    customDisplay.setDocumentTypeID(documentTypeID);
    customDisplayDAO.save(customDisplay);
  }

  /**
   * The display type is matched by its enum name; a null display type matches displays whose
   * displayType is null or absent.
   */
  private static Bson displayFilter(OBUser user, String documentTypeID, CustomDisplay.DISPLAY_TYPE displayType) {
    return Filters.and(Filters.eq("userID", user.getIdString()), Filters.eq("documentTypeID", documentTypeID),
        Filters.eq("displayType", displayType == null ? null : displayType.name()));
  }

  @Override
  public DisplayBehavior getDisplayBehavior(ObjectId documentTypeID) throws OBObjectNotFoundException {
    DocumentType documentType = documentTypeDAO.getByID(documentTypeID);
    // Unlike getByID, an unknown id raises an exception instead of returning null.
    if (documentType == null) {
      throw new OBObjectNotFoundException("No document type with ID " + documentTypeID);
    }
    return documentType.getDisplayBehavior();
  }
}
