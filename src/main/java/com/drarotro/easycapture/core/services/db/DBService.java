package com.drarotro.easycapture.core.services.db;

import com.drarotro.easycapture.context.HostContext;
import com.google.inject.assistedinject.Assisted;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoDatabase;

import javax.inject.Inject;

/**
 * The database of a host context: one database of the shared client, named after the domain.
 */
public class DBService implements IDBService {

  private final MongoDatabase database;

  @Inject
  public DBService(MongoClient mongoClient, @Assisted HostContext hostContext) {
    this.database = mongoClient.getDatabase(hostContext.getDomain().replaceAll("[./\\\\ \"$*<>:|?]", "_"));
  }

  @Override
  public MongoDatabase getDatabase() {
    return database;
  }
}
