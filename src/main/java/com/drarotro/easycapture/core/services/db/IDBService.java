package com.drarotro.easycapture.core.services.db;

import com.mongodb.client.MongoDatabase;

/**
 * Gives a host context its database.
 */
public interface IDBService {

  MongoDatabase getDatabase();
}
