package com.drarotro.easycapture.core.template.index.display;

import java.util.ArrayList;
import java.util.List;

/**
 * How the documents of a type are displayed when a user has no custom display of his own.
 */
public class DisplayBehavior {

  /** Names of the data shown by default, in order. */
  private List<String> displayedData = new ArrayList<>();

  public List<String> getDisplayedData() {
    return displayedData;
  }

  public void setDisplayedData(List<String> displayedData) {
    this.displayedData = displayedData;
  }
}
