package com.drarotro.easycapture.core.services.logs;

public interface ILogService {

  /** Drops the logs older than the configured retention (hostcontext.logs.retentiondays). */
  void sendPurgeLogService();
}
