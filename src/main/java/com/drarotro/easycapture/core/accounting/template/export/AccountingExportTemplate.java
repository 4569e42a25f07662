package com.drarotro.easycapture.core.accounting.template.export;

import com.drarotro.easycapture.core.accounting.template.AccountingTemplate;

/**
 * The format of the accounting files the account entries are written to.
 */
public class AccountingExportTemplate extends AccountingTemplate {

  public static final String COLLECTION = "accountingExportTemplates";
}
