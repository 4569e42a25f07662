package com.drarotro.easycapture.core.accounting.entries;

/** The side of an accounting entry. */
public enum Meaning {
  DEBIT,
  CREDIT
}
