package com.drarotro.easycapture.core.model.licence;

import java.util.ArrayList;
import java.util.List;

/**
 * The licences active in a host context.
 */
public class LicencesInfo {

  private final List<LicenceInfo> licences;

  public LicencesInfo(List<LicenceInfo> licences) {
    this.licences = new ArrayList<>(licences);
  }

  public List<LicenceInfo> getLicences() {
    return licences;
  }

  /** Whether a licence opens the accounting steps. */
  public boolean isAdvancedMode() {
    return licences.stream().anyMatch(LicenceInfo::isAdvancedMode);
  }
}
