package com.drarotro.easycapture;

import com.drarotro.common.utils.OBConfiguration;
import com.drarotro.easycapture.core.dao.connectors.OutputConnectorDAOFactory;
import com.drarotro.easycapture.core.dao.bean.DMSConfigDAOFactory;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.services.accounting.ILedgerTypeService;
import com.drarotro.easycapture.core.services.accounting.ILedgerTypeServiceFactory;
import com.drarotro.easycapture.core.services.accounting.LedgerTypeService;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartTypeService;
import com.drarotro.easycapture.core.services.corporate.thirdpart.IThirdPartTypeServiceFactory;
import com.drarotro.easycapture.core.services.corporate.thirdpart.ThirdPartTypeService;
import com.drarotro.easycapture.core.services.db.DBService;
import com.drarotro.easycapture.core.services.db.IDBService;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
import com.drarotro.easycapture.core.services.document.DocumentTypeService;
import com.drarotro.easycapture.core.services.document.IDocumentTypeService;
import com.drarotro.easycapture.core.services.document.IDocumentTypeServiceFactory;
import com.drarotro.easycapture.core.services.document.importexport.DocumentTypeImportExportService;
import com.drarotro.easycapture.core.services.document.importexport.IDocumentTypeImportExportService;
import com.drarotro.easycapture.core.services.document.importexport.IDocumentTypeImportExportServiceFactory;
import com.drarotro.easycapture.core.services.general.AppInformationService;
import com.drarotro.easycapture.core.services.general.IAppInformationService;
import com.drarotro.easycapture.core.services.general.IAppInformationServiceFactory;
import com.drarotro.easycapture.core.services.user.IOBAPIKeyService;
import com.drarotro.easycapture.core.services.user.IOBAPIKeyServiceFactory;
import com.drarotro.easycapture.core.services.user.IUserService;
import com.drarotro.easycapture.core.services.user.IUserServiceFactory;
import com.drarotro.easycapture.core.services.user.OBAPIKeyService;
import com.drarotro.easycapture.core.services.user.UserService;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import java.util.concurrent.CompletableFuture;

import play.inject.ApplicationLifecycle;

/**
 * The application's bindings: the factories of the host-context services and DAOs, and the
 * shared MongoDB client.
 */
public class OBModule extends AbstractModule {

  @Override
  protected void configure() {
    factory(IDBService.class, DBService.class, IDBServiceFactory.class);
    factory(IUserService.class, UserService.class, IUserServiceFactory.class);
    factory(IOBAPIKeyService.class, OBAPIKeyService.class, IOBAPIKeyServiceFactory.class);
    factory(UserDAOFactory.class);
    factory(DMSConfigDAOFactory.class);
    factory(IDocumentTypeService.class, DocumentTypeService.class, IDocumentTypeServiceFactory.class);
    factory(IThirdPartTypeService.class, ThirdPartTypeService.class, IThirdPartTypeServiceFactory.class);
    factory(ILedgerTypeService.class, LedgerTypeService.class, ILedgerTypeServiceFactory.class);
    factory(IAppInformationService.class, AppInformationService.class, IAppInformationServiceFactory.class);
    factory(IDocumentTypeImportExportService.class, DocumentTypeImportExportService.class, IDocumentTypeImportExportServiceFactory.class);
    factory(OutputConnectorDAOFactory.class);
  }

  private <T> void factory(Class<T> type, Class<? extends T> implementation, Class<?> factoryType) {
    install(new FactoryModuleBuilder().implement(type, implementation).build(factoryType));
  }

  private void factory(Class<?> factoryType) {
    install(new FactoryModuleBuilder().build(factoryType));
  }

  @Provides
  @Singleton
  MongoClient mongoClient(OBConfiguration config, ApplicationLifecycle lifecycle) {
    MongoClient client = MongoClients.create(config.getString("mongodb.uri", "mongodb://localhost:27017"));
    lifecycle.addStopHook(() -> {
      client.close();
      return CompletableFuture.completedFuture(null);
    });
    return client;
  }
}
