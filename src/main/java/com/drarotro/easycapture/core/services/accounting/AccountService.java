/*
 * Turns corrected account entries into a template account entry, with one template part per pair,
 * each built from the pair's second entry.
 */
package com.drarotro.easycapture.core.services.accounting;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.accounting.entries.TemplateAccountEntry;
import com.drarotro.easycapture.core.accounting.entries.TemplateAccountEntry.TemplateAEPart;
import com.drarotro.easycapture.core.accounting.template.export.OBPairValue;
import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes;
import com.google.inject.assistedinject.Assisted;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.bson.types.ObjectId;

public class AccountService implements IAccountService {

  @Inject
  public AccountService(@Assisted HostContext hostContext) {
  }

  @Override
  public TemplateAccountEntry changeTemplateAccountEntries(TemplateAccountEntry templateAccountEntry,
      List<OBPairValue<AccountEntry, AccountEntry>> entries, String buyerID, FlatDocumentIndexes indexes, String documentType) {
    // Each part keeps the entry's template part id when it has one and otherwise gets a fresh
    // ObjectId hex string, so known parts keep their identity. Account number and VAT account are
    // copied, part order follows the pairs, and no pairs gives a template with no parts.
    List<TemplateAEPart> parts = entries.stream().map(OBPairValue::second)
        .map(e -> new TemplateAEPart(e.getTemplateAEPartID() != null ? e.getTemplateAEPartID() : ObjectId.get().toHexString(),
            e.getAccountNumber(), e.getVatAccount()))
        .collect(Collectors.toList());
    // Reuses the given template's id, or a new one when the template or its id is null, so
    // ThirdPart.replaceOrAddTemplateAccountEntry puts the result in place of the old entry.
    return new TemplateAccountEntry(templateAccountEntry != null && templateAccountEntry.getId() != null ? templateAccountEntry.getId()
        : ObjectId.get().toHexString(), parts);
  }
}
