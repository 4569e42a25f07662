package com.drarotro.easycapture.core.accounting.entries;

import com.drarotro.easycapture.core.accounting.entries.TemplateAccountEntry.TemplateAEPart;
import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.Objects;

/**
 * One line of an accounting entry: an amount on an account (and VAT account), for a document. Its
 * checksum is taken when it is validated: an entry whose values no longer give it was modified.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class AccountEntry extends OBRecordableObject {

  public static final String COLLECTION = "accountEntries";

  private String documentBeanId;
  private String accountNumber;
  private String label;
  private double debit;
  private double credit;
  private boolean exported;
  private String vatAccount;
  private String templateAEPartID;
  private String uniqueValidationID;
  private String bundleID;
  private String accountEntrySource;
  private String checksum;

  public AccountEntry() {
  }

  /** A copy of the entry, id included. */
  public AccountEntry(AccountEntry entry) {
    setObjectId(entry.getObjectId());
    this.documentBeanId = entry.documentBeanId;
    this.accountNumber = entry.accountNumber;
    this.label = entry.label;
    this.debit = entry.debit;
    this.credit = entry.credit;
    this.exported = entry.exported;
    this.vatAccount = entry.vatAccount;
    this.templateAEPartID = entry.templateAEPartID;
    this.uniqueValidationID = entry.uniqueValidationID;
    this.bundleID = entry.bundleID;
    this.accountEntrySource = entry.accountEntrySource;
    this.checksum = entry.checksum;
  }

  private String computeChecksum() {
    return Integer.toHexString(Objects.hash(accountNumber, label, debit, credit, vatAccount));
  }

  /** Whether the entry was never validated, or its values changed since. */
  public boolean hasChecksumModification() {
    return checksum == null || !checksum.equals(computeChecksum());
  }

  /** Takes the checksum of the entry as validated now. */
  public void validateChecksum() {
    this.checksum = computeChecksum();
  }

  /** Trims the account number and label the client sent. */
  public void cleanEntries() {
    accountNumber = accountNumber == null ? null : accountNumber.trim();
    label = label == null ? null : label.trim();
  }

  /** Records the entry it was made from, when it was modified. */
  public void setAccountEntrySourceIfModified(String sourceID) {
    if (hasChecksumModification()) {
      this.accountEntrySource = sourceID;
    }
  }

  /** Takes the VAT account of its template part, when there is one. */
  public void selectVatAccountFromTemplateAccountEntries(TemplateAEPart part) {
    if (part != null && part.vatAccount() != null) {
      this.vatAccount = part.vatAccount();
    }
  }

  /** Whether the entry has an account and an amount. */
  public boolean isValid() {
    return accountNumber != null && !accountNumber.isEmpty() && (debit != 0 || credit != 0);
  }

  public void setExported(boolean exported) {
    this.exported = exported;
  }

  public String getDocumentBeanId() {
    return documentBeanId;
  }

  public void setDocumentBeanId(String documentBeanId) {
    this.documentBeanId = documentBeanId;
  }

  public String getAccountNumber() {
    return accountNumber;
  }

  public String getVatAccount() {
    return vatAccount;
  }

  public String getTemplateAEPartID() {
    return templateAEPartID;
  }

  public void setUniqueValidationID(String uniqueValidationID) {
    this.uniqueValidationID = uniqueValidationID;
  }

  public String getBundleID() {
    return bundleID;
  }

  public void setBundleID(String bundleID) {
    this.bundleID = bundleID;
  }

  public String getChecksum() {
    return checksum;
  }
}
