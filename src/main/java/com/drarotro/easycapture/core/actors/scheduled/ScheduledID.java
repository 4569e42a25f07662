package com.drarotro.easycapture.core.actors.scheduled;

/**
 * What a scheduled run does; with its owner, it names the run, so scheduling it again replaces it.
 */
public enum ScheduledID {
  CHECK_DOCUMENTS,
  CHECK_BIRTHDATE,
  CHECK_BIRTHDATE_ON_START,
  DELETE_WASTED_DOCUMENTS_IN_TRASH,
  DELETE_WASTED_DOCUMENTS_IN_TRASH_ON_START,
  CHECK_LICENCES,
  REFRESH_CLUSTER_STATUS,
  ACCOUNTING_IMPORT,
  ACCOUNTING_EXPORT
}
