package com.drarotro.common.utils.progression;

/**
 * The kinds of long tasks of a host context, each followed by one ProgressionIndicator.
 */
public enum ProgressionIndicatorType {
  DeleteDocumentType, DeleteThirdPartType, SynchronizeDMSList
}
