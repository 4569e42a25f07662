package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.accounting.entries.TemplateAccountEntry;
import com.drarotro.easycapture.core.accounting.template.export.OBPairValue;
import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes;

import java.util.List;

public interface IAccountService {

  /**
   * The template account entry made again from the entries as the user sent them (the second of
   * each pair): one part per entry, with its account and VAT account.
   */
  TemplateAccountEntry changeTemplateAccountEntries(TemplateAccountEntry templateAccountEntry, List<OBPairValue<AccountEntry, AccountEntry>> entries,
      String buyerID, FlatDocumentIndexes indexes, String documentType);
}
