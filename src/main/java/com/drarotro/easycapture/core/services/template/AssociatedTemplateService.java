/*
 * Looks up a template of a family by exact match on parentID, buyerID and thirdPartID, widening
 * the match step by step when nothing is found.
 */
package com.drarotro.easycapture.core.services.template;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.drarotro.easycapture.core.model.part.ThirdPart;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.drarotro.easycapture.core.template.Template;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import javax.inject.Inject;

public class AssociatedTemplateService implements IAssociatedTemplateService {

  private final MongoDAO<Template> templateDAO;

  @Inject
  public AssociatedTemplateService(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    this.templateDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), Template.COLLECTION, Template.class);
  }

  @Override
  public Template loadTemplate(String parentID, Buyer buyer, ThirdPart thirdPart) {
    // With buyer B and third party T it tries (B,T), then (B,null), then (null,null). Each step
    // runs only when the previous one returned null and the field being dropped was non-null.
    Template template = find(parentID, buyer, thirdPart);
    if (template == null && thirdPart != null) {
      template = find(parentID, buyer, null);
    }
    return template == null && buyer != null ? find(parentID, null, null) : template;
  }

  private Template find(String parentID, OBRecordableObject buyer, OBRecordableObject thirdPart) {
    // Filters.eq with null matches documents whose field is null or missing, so a null buyer or
    // third party selects the generic template.
    return templateDAO.findOne(Filters.and(Filters.eq("parentID", parentID),
        Filters.eq("buyerID", buyer == null ? null : buyer.getIdString()),
        Filters.eq("thirdPartID", thirdPart == null ? null : thirdPart.getIdString())));
  }
}
