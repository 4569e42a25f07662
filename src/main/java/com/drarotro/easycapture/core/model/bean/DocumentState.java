package com.drarotro.easycapture.core.model.bean;

/**
 * Where a document stands in the capture workflow. INTERPRETATION only lasts while the engine
 * works on a document: a document found in it at start-up is in an invalid state.
 */
public enum DocumentState {
  INTERPRETATION, REINTERPRETATION, WORKFLOW_DONE, VIDEOCODAGE_DONE, ENTRY_DONE, ANALYTICAL_BREAKDOWN_DONE, DOCUMENT_FINAL, ERROR
}
