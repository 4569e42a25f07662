package com.drarotro.easycapture.core.model.output.dms.type;

/**
 * A value of a capture document that a DMS metadata can take: an index of its template, by name,
 * or its buyer's or third part's name (BUYER, THIRD_PART); bound to a metadata by its id.
 */
public class DMSMappingVariable {

  public static final String BUYER = "BUYER";
  public static final String THIRD_PART = "THIRD_PART";

  private String name;
  private String idMetadata;

  public DMSMappingVariable() {
  }

  public DMSMappingVariable(String name, String idMetadata) {
    this.name = name;
    this.idMetadata = idMetadata;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getIdMetadata() {
    return idMetadata;
  }

  public void setIdMetadata(String idMetadata) {
    this.idMetadata = idMetadata;
  }
}
