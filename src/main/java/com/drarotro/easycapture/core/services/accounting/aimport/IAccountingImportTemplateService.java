package com.drarotro.easycapture.core.services.accounting.aimport;

public interface IAccountingImportTemplateService {

  /** Starts the periodic imports of the context's import templates that carry a schedule. */
  void startScheduledRunner();
}
