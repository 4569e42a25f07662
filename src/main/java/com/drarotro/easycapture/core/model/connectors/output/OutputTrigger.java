package com.drarotro.easycapture.core.model.connectors.output;

/** When an output connector sends a validated document. */
public enum OutputTrigger {
  /** Once its indexes are validated (videocoded). */
  AFTER_VIDEOCODAGE,
  /** Once its accounting entry is validated. */
  AFTER_ACCOUNTS_ENTRY
}
