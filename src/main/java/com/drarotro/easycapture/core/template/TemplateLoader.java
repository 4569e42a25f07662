package com.drarotro.easycapture.core.template;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import javax.inject.Inject;

public class TemplateLoader implements ITemplateLoader {

  private final MongoDAO<Template> templateDAO;

  @Inject
  public TemplateLoader(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    this.templateDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), Template.COLLECTION, Template.class);
  }

  @Override
  public Template loadDefaultIndexesGenericTemplateByType(String documentTypeID) {
    return templateDAO.findOne(Filters.and(Filters.eq("documentType", documentTypeID), Filters.eq("buyerID", null),
        Filters.eq("thirdPartID", null)));
  }
}
