package com.drarotro.easycapture.core.services.logs;

import com.drarotro.easycapture.core.model.logs.Log;

public interface ILogService {

  /** Stores the log. */
  void sendAddLog(Log log);

  /** Drops the logs older than the configured retention (hostcontext.logs.retentiondays). */
  void sendPurgeLogService();
}
