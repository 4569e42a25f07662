package com.drarotro.common.utils.log;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * The subjects log lines can be marked with, so that they can be followed apart.
 */
public enum OBMarkerContext {
  ProgressionIndicator;

  public Marker getMarker() {
    return MarkerFactory.getMarker(name());
  }
}
