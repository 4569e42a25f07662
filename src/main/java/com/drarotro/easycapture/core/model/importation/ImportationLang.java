package com.drarotro.easycapture.core.model.importation;

/**
 * The languages of the FTP catalogue, one folder each.
 */
public enum ImportationLang {
  FR, EN;

  public static ImportationLang DefaultValue() {
    return FR;
  }
}
