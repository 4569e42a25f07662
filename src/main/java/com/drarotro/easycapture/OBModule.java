package com.drarotro.easycapture;

import com.drarotro.common.utils.OBConfiguration;
import com.drarotro.easycapture.core.dao.bean.DMSConfigDAOFactory;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.services.db.DBService;
import com.drarotro.easycapture.core.services.db.IDBService;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;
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
