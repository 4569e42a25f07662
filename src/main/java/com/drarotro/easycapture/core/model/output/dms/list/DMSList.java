package com.drarotro.easycapture.core.model.output.dms.list;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of a DMS: the values a list metadata may take.
 */
public class DMSList {

  private String id;
  private String name;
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

  public List<String> getValues() {
    return values;
  }

  public void setValues(List<String> values) {
    this.values = values;
  }
}
