/*
 * Looks up the DMS configurations of a host context in the dmsConfigs collection, either by API
 * key or by taking any one of them.
 */
package com.drarotro.easycapture.core.dao.bean;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.output.dms.DMSConfig;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.model.Filters;

import javax.inject.Inject;

import org.bson.Document;

public class DMSConfigDAO extends MongoDAO<DMSConfig> {

  @Inject
  public DMSConfigDAO(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    super(dbServiceFactory.create(hostContext), "dmsConfigs", DMSConfig.class);
  }

  public DMSConfig getByAPIKey(String apiKey) {
    // Matches the stored apiKey field exactly, with no trimming or case folding of the key.
    return findOne(Filters.eq("apiKey", apiKey));
  }

  /** One of the configs, or null when there is none. */
  public DMSConfig getOne() {
    // The empty Document is a filter that matches every config.
    return findOne(new Document());
  }
}
