package com.drarotro.easycapture.core.services.general;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.model.general.AppInformation;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.google.inject.assistedinject.Assisted;

import javax.inject.Inject;

import org.bson.Document;

public class AppInformationService implements IAppInformationService {

  private final MongoDAO<AppInformation> appInformationDAO;

  @Inject
  public AppInformationService(IDBServiceFactory dbServiceFactory, @Assisted HostContext hostContext) {
    this.appInformationDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), AppInformation.COLLECTION, AppInformation.class);
  }

  @Override
  public AppInformation getAppInformation() {
    return appInformationDAO.findOne(new Document());
  }

  @Override
  public void changeDefaultDocType(String documentTypeID) {
    AppInformation appInformation = getAppInformation();
    if (appInformation == null) {
      appInformation = new AppInformation();
    }
    appInformation.setDefaultDocumentType(documentTypeID);
    appInformationDAO.save(appInformation);
  }
}
