package com.drarotro.easycapture.core.dao.mongoDAO;

import com.drarotro.easycapture.core.services.db.IDBService;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.ReplaceOptions;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.json.JsonMode;
import org.bson.json.JsonWriterSettings;
import org.bson.types.ObjectId;

import play.libs.Json;

/**
 * Generic DAO of one collection of the host context's database. Objects go to and from Mongo
 * documents through the application's Jackson mapping, with their id as the document's _id.
 */
public class MongoDAO<T extends OBRecordableObject> {

  /**
   * Relaxed output writes an Int64 such as 5 as the plain number 5 instead of {"$numberLong":
   * "5"}, so long fields map back through Jackson.
   */
  private static final JsonWriterSettings RELAXED = JsonWriterSettings.builder().outputMode(JsonMode.RELAXED).build();

  protected final MongoCollection<Document> collection;
  protected final Class<T> type;

  public MongoDAO(IDBService dbService, String collectionName, Class<T> type) {
    this.collection = dbService.getDatabase().getCollection(collectionName);
    this.type = type;
  }

  public T getByID(String id) {
    // A null id, or one that is not 24 hex characters, returns null before the ObjectId
    // constructor could throw.
    return id != null && ObjectId.isValid(id) ? getByID(new ObjectId(id)) : null;
  }

  public T getByID(ObjectId id) {
    return findOne(Filters.eq("_id", id));
  }

  public List<T> getAll() {
    // An empty filter matches every document.
    return find(new Document());
  }

  public List<T> find(Bson filter) {
    List<T> result = new ArrayList<>();
    collection.find(filter).forEach(d -> result.add(fromDocument(d)));
    return result;
  }

  /** The objects of the filter in that order, past the first skip, limit at most. */
  public List<T> find(Bson filter, Bson sort, int skip, int limit) {
    List<T> result = new ArrayList<>();
    // The sort is applied before skip and limit, so skip 20 with limit 10 gives items 21 to 30 of
    // the sorted order; in the driver, a limit of 0 means no limit.
    collection.find(filter).sort(sort).skip(skip).limit(limit).forEach(d -> result.add(fromDocument(d)));
    return result;
  }

  public T findOne(Bson filter) {
    // first() gives null when nothing matches.
    Document document = collection.find(filter).first();
    return document == null ? null : fromDocument(document);
  }

  public long count(Bson filter) {
    return collection.countDocuments(filter);
  }

  /** Inserts the object, giving it an id, or replaces the stored one. */
  public T save(T object) {
    if (object.getObjectId() == null) {
      // The id is set on the caller's object before writing, so the filter and the stored document
      // use the same _id.
      object.setObjectId(ObjectId.get());
    }
    // With upsert, a missing _id inserts the document and an existing one is replaced whole, so
    // stored fields absent from the object are dropped.
    collection.replaceOne(Filters.eq("_id", object.getObjectId()), toDocument(object), new ReplaceOptions().upsert(true));
    return object;
  }

  public boolean delete(String id) {
    return id != null && ObjectId.isValid(id) && collection.deleteOne(Filters.eq("_id", new ObjectId(id))).getDeletedCount() > 0;
  }

  protected Document toDocument(T object) {
    ObjectNode node = (ObjectNode) Json.toJson(object);
    // The hex "id" is removed so the id is stored only once, as _id.
    node.remove("id");
    Document document = Document.parse(node.toString());
    // The raw ObjectId is stored, so _id keeps the BSON ObjectId type that the Filters.eq("_id",
    // ObjectId) lookups match.
    document.put("_id", object.getObjectId());
    return document;
  }

  protected T fromDocument(Document document) {
    Document copy = new Document(document);
    Object id = copy.remove("_id");
    // An _id that is not an ObjectId becomes a null "id".
    copy.put("id", id instanceof ObjectId ? ((ObjectId) id).toHexString() : null);
    return Json.fromJson(Json.parse(copy.toJson(RELAXED)), type);
  }
}
