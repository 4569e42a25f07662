package com.drarotro.easycapture.core.business.document.builder.updatemessage;

/**
 * A change to an index (or to the template holding it): what changes, the id of what it changes
 * and the new value, whose type depends on the key (read by UpdateIndexMessageDeserializer).
 */
public class IndexUpdateMessage {

  private final IndexUpdateMessageKey indexUpdateMessageKey;
  private final String indexUpdateId;
  private final Object value;

  public IndexUpdateMessage(IndexUpdateMessageKey indexUpdateMessageKey, String indexUpdateId, Object value) {
    this.indexUpdateMessageKey = indexUpdateMessageKey;
    this.indexUpdateId = indexUpdateId;
    this.value = value;
  }

  public IndexUpdateMessageKey getIndexUpdateMessageKey() {
    return indexUpdateMessageKey;
  }

  public String getIndexUpdateId() {
    return indexUpdateId;
  }

  public Object getValue() {
    return value;
  }
}
