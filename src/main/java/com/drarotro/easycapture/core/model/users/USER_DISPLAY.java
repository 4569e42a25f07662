package com.drarotro.easycapture.core.model.users;

import java.util.Arrays;

/**
 * The sources of documents a user may list: every captured document, or the documents sent to his
 * DMS tasks, which only a DMS user sees.
 */
public enum USER_DISPLAY {
  CAPTURE, DMS;

  /** The display of a source as the client names it; CAPTURE for an unknown one. */
  public static USER_DISPLAY getValueFromWS(String source) {
    return Arrays.stream(values()).filter(d -> d.name().equalsIgnoreCase(source)).findFirst().orElse(CAPTURE);
  }

  public boolean isAccessibleFrom(OBUser user) {
    return user != null && (this == CAPTURE || user instanceof DMSUser);
  }
}
