package com.drarotro.easycapture.core.model.bean;

/** The type an index value is given out as. */
public enum DocIndexType {
  TEXT,
  NUMBER,
  AMOUNT,
  DATE
}
