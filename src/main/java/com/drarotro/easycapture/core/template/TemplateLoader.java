package com.drarotro.easycapture.core.template;

import com.drarotro.common.utils.progression.ProgressionIndicatorType;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.services.db.IDBService;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import javax.inject.Inject;

import org.bson.Document;

public class TemplateLoader implements ITemplateLoader {

  /** The index updates waiting to be applied to the templates. */
  public static final String INDEX_UPDATE_LEDGER = "indexUpdateLedger";

  private final MongoDAO<Template> templateDAO;
  private final IDBService dbService;
  private final HostContext hostContext;

  @Inject
  public TemplateLoader(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    this.dbService = dbServiceFactory.create(hostContext);
    this.templateDAO = new MongoDAO<>(dbService, Template.COLLECTION, Template.class);
    this.hostContext = hostContext;
  }

  @Override
  public boolean forceProgressionToResetFromSession(String sessionID) {
    return hostContext.getProgressionIndicatorFromType(ProgressionIndicatorType.Template).resetFromSession(sessionID);
  }

  @Override
  public void SetIndexZoneParamsForIndex(OBUser user, String templateID, ZoneIndexCustomization[] zones, String buyerID, String thirdPartID) {
    MongoDAO<ZoneIndexCustomization> zoneDAO = new MongoDAO<>(dbService, ZoneIndexCustomization.COLLECTION, ZoneIndexCustomization.class);
    for (ZoneIndexCustomization zone : zones) {
      ZoneIndexCustomization stored = zoneDAO.findOne(Filters.and(Filters.eq("templateID", templateID), Filters.eq("indexID", zone.getIndexID()),
          Filters.eq("buyerID", buyerID), Filters.eq("thirdPartID", thirdPartID)));
      zone.setObjectId(stored == null ? null : stored.getObjectId());
      zone.setOwners(templateID, buyerID, thirdPartID, user.getIdString());
      zoneDAO.save(zone);
    }
  }

  @Override
  public void forceResetIndexUpdateLedger() {
    dbService.getDatabase().getCollection(INDEX_UPDATE_LEDGER).deleteMany(new Document());
  }

  @Override
  public Template loadDefaultIndexesGenericTemplateByType(String documentTypeID) {
    return templateDAO.findOne(Filters.and(Filters.eq("documentType", documentTypeID), Filters.eq("buyerID", null),
        Filters.eq("thirdPartID", null)));
  }
}
