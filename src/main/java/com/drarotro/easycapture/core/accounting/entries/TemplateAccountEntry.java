package com.drarotro.easycapture.core.accounting.entries;

import java.util.ArrayList;
import java.util.List;

/**
 * How the account entries of a third party's documents are made: one part per entry line, with
 * its account and VAT account.
 */
public class TemplateAccountEntry {

  private String id;
  private List<TemplateAEPart> parts = new ArrayList<>();

  public TemplateAccountEntry() {
  }

  public TemplateAccountEntry(String id, List<TemplateAEPart> parts) {
    this.id = id;
    this.parts = parts;
  }

  /** The part of that id, or null. */
  public TemplateAEPart getTemplateAEPartsByID(String partID) {
    return parts.stream().filter(p -> p.id().equals(partID)).findFirst().orElse(null);
  }

  public String getId() {
    return id;
  }

  public List<TemplateAEPart> getParts() {
    return parts;
  }

  /** One line of the template: its account and VAT account. */
  public record TemplateAEPart(String id, String accountNumber, String vatAccount) {
  }
}
