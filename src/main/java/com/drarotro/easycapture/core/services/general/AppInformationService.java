/*
 * Keeps the host context's single AppInformation document and reports the running JVM's figures.
 * Both save and changeDefaultDocType start from the document getAppInformation finds, so writes go
 * back under its id rather than adding a second document.
 */
package com.drarotro.easycapture.core.services.general;

import com.drarotro.common.utils.OBConfiguration;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.context.OBContextManager;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.general.AppInformation;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.bson.Document;

public class AppInformationService implements IAppInformationService {

  private final MongoDAO<AppInformation> appInformationDAO;
  private final OBContextManager contextManager;
  private final String version;

  @Inject
  public AppInformationService(IDBServiceFactory dbServiceFactory, OBContextManager contextManager, OBConfiguration config,
      @Assisted HostContext hostContext) {
    this.appInformationDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), AppInformation.COLLECTION, AppInformation.class);
    this.contextManager = contextManager;
    // This is an empty string when the configuration has no application.version.
    this.version = config.getString("application.version", "");
  }

  @Override
  public Map<String, Object> getInfoServer() {
    // Memory figures are in bytes and are read anew on every call: max is the heap limit, total is
    // the heap now reserved, and free is the unused part of it.
    Runtime runtime = Runtime.getRuntime();
    Map<String, Object> info = new LinkedHashMap<>();
    info.put("version", version);
    info.put("javaVersion", System.getProperty("java.version"));
    info.put("jvm64", contextManager.isJvm64());
    info.put("availableProcessors", runtime.availableProcessors());
    info.put("maxMemory", runtime.maxMemory());
    info.put("totalMemory", runtime.totalMemory());
    info.put("freeMemory", runtime.freeMemory());
    return info;
  }

  @Override
  public void save(AppInformation appInformation) {
    AppInformation stored = getAppInformation();
    if (stored != null) {
      appInformation.setObjectId(stored.getObjectId());
    }
    appInformationDAO.save(appInformation);
  }

  @Override
  public AppInformation getAppInformation() {
    // The empty filter matches any document, so this answers whichever one the DAO returns, or
    // null when nothing is stored.
    return appInformationDAO.findOne(new Document());
  }

  @Override
  public void changeDefaultDocType(String documentTypeID) {
    AppInformation appInformation = getAppInformation();
    if (appInformation == null) {
      // With nothing stored yet, a new document is created holding only the default type.
      appInformation = new AppInformation();
    }
    appInformation.setDefaultDocumentType(documentTypeID);
    appInformationDAO.save(appInformation);
  }
}
