package com.drarotro.easycapture.core.business.document.builder.type;

/** How an index is shown to the user checking a document. */
public enum DisplayState {
  VISIBLE,
  READ_ONLY,
  HIDDEN
}
