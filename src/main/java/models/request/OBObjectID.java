package models.request;

import org.bson.types.ObjectId;

import play.mvc.PathBindable;

/**
 * Binds a path segment to an ObjectId; a segment that is not one is refused.
 */
public class OBObjectID implements PathBindable<OBObjectID> {

  private ObjectId objectId;

  public OBObjectID() {
  }

  public OBObjectID(ObjectId objectId) {
    this.objectId = objectId;
  }

  @Override
  public OBObjectID bind(String key, String txt) {
    return new OBObjectID(new ObjectId(txt));
  }

  @Override
  public String unbind(String key) {
    return getId();
  }

  @Override
  public String javascriptUnbind() {
    return "function(k,v) {return v}";
  }

  public String getId() {
    return objectId == null ? "" : objectId.toHexString();
  }

  public ObjectId getObjectId() {
    return objectId;
  }
}
