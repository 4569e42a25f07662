package com.drarotro.easycapture.core.model.output.dms.metadatas;

import java.util.ArrayList;
import java.util.List;

/**
 * A metadata of a DMS type: its type (TEXT, NUMBER, DATE or LIST) and, for a list, the list it
 * takes its values from, with those values once loaded.
 */
public class DMSMetadata {

  private String id;
  private String name;
  private String type;
  private String idList;
  private List<String> values = new ArrayList<>();

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getIdList() {
    return idList;
  }

  public void setIdList(String idList) {
    this.idList = idList;
  }

  public List<String> getValues() {
    return values;
  }

  public void setValues(List<String> values) {
    this.values = values;
  }
}
