package com.drarotro.easycapture.core.dao.mongoDAO;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.bson.types.ObjectId;

/**
 * Base of every stored object: its Mongo id, shown in JSON as the "id" hex string.
 */
public abstract class OBRecordableObject {

  private ObjectId id;

  @JsonIgnore
  public ObjectId getObjectId() {
    return id;
  }

  @JsonIgnore
  public void setObjectId(ObjectId id) {
    this.id = id;
  }

  @JsonProperty("id")
  public String getIdString() {
    return id == null ? null : id.toHexString();
  }

  @JsonProperty("id")
  public void setIdString(String id) {
    this.id = id == null || id.isEmpty() ? null : new ObjectId(id);
  }
}
