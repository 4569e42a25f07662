package com.drarotro.easycapture.core.accounting.template.aimport;

import com.drarotro.easycapture.core.accounting.template.AccountingTemplate;

/**
 * The format of the accounting files read into account entries.
 */
public class AccountingImportTemplate extends AccountingTemplate {

  public static final String COLLECTION = "accountingImportTemplates";
}
