/*
 * Describes a DMS document type by its id and name, together with its metadata definitions.
 */
package com.drarotro.easycapture.core.model.output.dms.type;

import com.drarotro.easycapture.core.model.output.dms.metadatas.DMSMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * A type of document of a DMS, with its metadata when loaded.
 */
public class DMSType {

  private String id;
  private String nameType;
  /**
   * Starts empty, so a type whose metadata was never loaded gives an empty list rather than null,
   * unless setMetadatas is passed null.
   */
  private List<DMSMetadata> metadatas = new ArrayList<>();

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getNameType() {
    return nameType;
  }

  public void setNameType(String nameType) {
    this.nameType = nameType;
  }

  public List<DMSMetadata> getMetadatas() {
    return metadatas;
  }

  public void setMetadatas(List<DMSMetadata> metadatas) {
    this.metadatas = metadatas;
  }
}
