package com.drarotro.easycapture.core.model.output.dms.metadatas;

/**
 * The value a document sent to a DMS gets for one metadata of its type.
 */
public class DMSMetadataValue {

  private String idMetadata;
  private String value;

  public DMSMetadataValue() {
  }

  public DMSMetadataValue(String idMetadata, String value) {
    this.idMetadata = idMetadata;
    this.value = value;
  }

  public String getIdMetadata() {
    return idMetadata;
  }

  public void setIdMetadata(String idMetadata) {
    this.idMetadata = idMetadata;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
