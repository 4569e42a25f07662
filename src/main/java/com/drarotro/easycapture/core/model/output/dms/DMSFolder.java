/*
 * Marks a DMS item as a folder: isFolder answers true, and the two-argument constructor fills the
 * DMS id and config id through the inherited setters.
 */
package com.drarotro.easycapture.core.model.output.dms;

/**
 * A folder of a DMS.
 */
public class DMSFolder extends DMSItem {

  public DMSFolder() {
  }

  public DMSFolder(String idDMS, String idDMSConfig) {
    setIDDMS(idDMS);
    setIdDMSConfig(idDMSConfig);
  }

  @Override
  public boolean isFolder() {
    return true;
  }
}
