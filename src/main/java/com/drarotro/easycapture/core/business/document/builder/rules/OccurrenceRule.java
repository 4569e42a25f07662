package com.drarotro.easycapture.core.business.document.builder.rules;

/**
 * The rule kind indexes hold: the value is the candidate at this occurrence (1 the first, -1 the
 * last).
 */
public class OccurrenceRule extends ARuleIndex {

  private int occurrence = 1;

  public int getOccurrence() {
    return occurrence;
  }

  public void setOccurrence(int occurrence) {
    this.occurrence = occurrence;
  }
}
