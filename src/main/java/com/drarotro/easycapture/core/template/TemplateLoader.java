/*
 * Reads and changes the templates of one host context in MongoDB. It finds a document type's
 * generic template, adds indexes to it from a DMS type's metadatas, stores per-buyer index zones,
 * clears the index update ledger and resets the template progression of a session. The database
 * service and the template DAO are built once at construction and shared by every method, while
 * the zone DAO and the document type service are built on each call.
 */
package com.drarotro.easycapture.core.template;

import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.business.document.builder.DocIndexExtractorImpl;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.bean.DocIndexType;
import com.drarotro.easycapture.core.model.output.dms.metadatas.DMSMetadata;
import com.drarotro.easycapture.core.model.output.dms.type.DMSMappingVariable;
import com.drarotro.easycapture.core.model.output.dms.type.DMSType;
import com.drarotro.easycapture.core.model.output.dms.type.DMSTypeBind;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBService;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.drarotro.easycapture.core.services.document.IDocumentTypeServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.bson.Document;
import org.bson.types.ObjectId;

public class TemplateLoader implements ITemplateLoader {

  /** The index updates waiting to be applied to the templates. */
  public static final String INDEX_UPDATE_LEDGER = "indexUpdateLedger";

  private final MongoDAO<Template> templateDAO;
  private final IDBService dbService;
  private final IDocumentTypeServiceFactory documentTypeServiceFactory;
  private final HostContext hostContext;

  @Inject
  public TemplateLoader(IDBServiceFactory dbServiceFactory, IDocumentTypeServiceFactory documentTypeServiceFactory,
      @Assisted HostContext hostContext) {
    this.dbService = dbServiceFactory.create(hostContext);
    this.templateDAO = new MongoDAO<>(dbService, Template.COLLECTION, Template.class);
    this.documentTypeServiceFactory = documentTypeServiceFactory;
    this.hostContext = hostContext;
  }

  @Override
  public boolean forceProgressionToResetFromSession(String sessionID) {
    // Delegates to the host context's progression indicator of type Template and answers its
    // result.
    return hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.Template).resetFromSession(sessionID);
  }

  @Override
  public void SetIndexZoneParamsForIndex(OBUser user, String templateID, ZoneIndexCustomization[] zones, String buyerID, String thirdPartID) {
    MongoDAO<ZoneIndexCustomization> zoneDAO = new MongoDAO<>(dbService, ZoneIndexCustomization.COLLECTION, ZoneIndexCustomization.class);
    // zones must not be null, since iterating a null array throws NullPointerException, and user
    // must not be null either, as its id is read for every zone.
    for (ZoneIndexCustomization zone : zones) {
      // Matches on all four keys; with a null buyerID or thirdPartID, Filters.eq also matches
      // records where that field is missing. A found record's ObjectId is copied onto the incoming
      // zone before the save; otherwise the id is set to null.
      ZoneIndexCustomization stored = zoneDAO.findOne(Filters.and(Filters.eq("templateID", templateID), Filters.eq("indexID", zone.getIndexID()),
          Filters.eq("buyerID", buyerID), Filters.eq("thirdPartID", thirdPartID)));
      zone.setObjectId(stored == null ? null : stored.getObjectId());
      zone.setOwners(templateID, buyerID, thirdPartID, user.getIdString());
      zoneDAO.save(zone);
    }
  }

  @Override
  public void forceResetIndexUpdateLedger() {
    // An empty filter document matches every record, so the whole collection is emptied.
    dbService.getDatabase().getCollection(INDEX_UPDATE_LEDGER).deleteMany(new Document());
  }

  @Override
  public Template loadDefaultIndexesGenericTemplateByType(String documentTypeID) {
    // In MongoDB, equality with null matches both a null and a missing field, so templates saved
    // without buyerID or thirdPartID count as generic.
    return templateDAO.findOne(Filters.and(Filters.eq("documentType", documentTypeID), Filters.eq("buyerID", null),
        Filters.eq("thirdPartID", null)));
  }

  @Override
  public DMSTypeBind addExtractorsFromDMSType(DMSType dmsType, DocumentType documentType) {
    Template template = loadDefaultIndexesGenericTemplateByType(documentType.getIdString());
    if (template == null) {
      // The reloaded template is used without a null check, so this path needs the save to have
      // stored a generic template for the type.
      documentTypeServiceFactory.create(hostContext).save(documentType, null, null, true);
      template = loadDefaultIndexesGenericTemplateByType(documentType.getIdString());
    }
    List<DMSMappingVariable> variables = new ArrayList<>();
    for (DMSMetadata metadata : dmsType.getMetadatas()) {
      // Matching is by exact name, and an index added earlier in this loop counts, so two
      // metadatas of the same name add one index but two variables. Example: metadatas Amount
      // (NUMBER) and Due (DATE) on a template that already has Amount add only a DATE index named
      // Due, and the bind still lists both.
      if (template.getIndexes().stream().noneMatch(i -> metadata.getName().equals(i.getName()))) {
        DocIndexExtractorImpl index = new DocIndexExtractorImpl();
        index.setId(ObjectId.get().toHexString());
        index.setName(metadata.getName());
        // Only the exact strings NUMBER and DATE pick those types; any other value, null included,
        // gives TEXT.
        index.setOutputType("NUMBER".equals(metadata.getType()) ? DocIndexType.NUMBER
            : "DATE".equals(metadata.getType()) ? DocIndexType.DATE : DocIndexType.TEXT);
        template.getIndexes().add(index);
      }
      variables.add(new DMSMappingVariable(metadata.getName(), metadata.getId()));
    }
    // The template is saved even when no index was added.
    templateDAO.save(template);
    return new DMSTypeBind(dmsType.getId(), variables);
  }
}
