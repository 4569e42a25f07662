package com.drarotro.easycapture.core.business.flatDetections;

import java.util.ArrayList;
import java.util.List;

/**
 * The values found for the indexes of a document, one per index name.
 */
public class FlatDocumentIndexes {

  private List<IndexInfo> indexInfos = new ArrayList<>();

  public FlatDocumentIndexes() {
  }

  public FlatDocumentIndexes(List<IndexInfo> indexInfos) {
    this.indexInfos = indexInfos;
  }

  public List<IndexInfo> getIndexInfos() {
    return indexInfos;
  }

  public void setIndexInfos(List<IndexInfo> indexInfos) {
    this.indexInfos = indexInfos;
  }

  /** The value of one index. */
  public static class IndexInfo {

    private String name;
    private String value;

    public IndexInfo() {
    }

    public IndexInfo(String name, String value) {
      this.name = name;
      this.value = value;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }
}
