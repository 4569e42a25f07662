package com.drarotro.easycapture.core.services.accounting.exporter;

public interface IAccountingExportTemplateService {

  /** Starts the periodic exports of the context's export templates that carry a schedule. */
  void startScheduledRunner();
}
