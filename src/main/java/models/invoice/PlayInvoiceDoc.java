package models.invoice;

import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.model.bean.DocumentBean;
import com.drarotro.easycapture.core.model.part.ThirdPart;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.template.Template;

/**
 * A document as the client reads it: the document with its third party, buyer, template and
 * account entries.
 */
public record PlayInvoiceDoc(DocumentBean document, ThirdPart thirdPart, Buyer buyer, Template template, Iterable<AccountEntry> accountEntries) {
}
