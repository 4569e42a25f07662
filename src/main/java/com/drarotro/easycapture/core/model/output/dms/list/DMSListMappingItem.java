package com.drarotro.easycapture.core.model.output.dms.list;

/**
 * A list of a DMS kept filled with the names of a kind of capture item.
 */
public class DMSListMappingItem {

  /** The kinds of capture items whose names can fill a DMS list. */
  public enum CaptureItem {
    BUYER, DOCUMENT_TYPE
  }

  private CaptureItem captureItem;
  private String idList;

  public CaptureItem getCaptureItem() {
    return captureItem;
  }

  public void setCaptureItem(CaptureItem captureItem) {
    this.captureItem = captureItem;
  }

  public String getIdList() {
    return idList;
  }

  public void setIdList(String idList) {
    this.idList = idList;
  }
}
