package com.drarotro.easycapture.core.business.document.builder.rules.detector;

/**
 * A rule on the pages of a document: it holds on a page whose text matches the pattern (a
 * template's detector, split and delete rules).
 */
public class DetectorRule {

  private String pattern;

  public String getPattern() {
    return pattern;
  }

  public void setPattern(String pattern) {
    this.pattern = pattern;
  }
}
