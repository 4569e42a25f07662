package com.drarotro.easycapture.core.services.dms;

/**
 * What removing a document from capture does to its copy in a DMS.
 */
public enum DMS_DELETE_OPTION {
  /** Nothing: the DMS decides for its own copy (the document may have just been sent there). */
  NOT_MY_DECISION
}
