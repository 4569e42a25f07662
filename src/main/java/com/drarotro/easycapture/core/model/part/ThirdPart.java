package com.drarotro.easycapture.core.model.part;

import com.drarotro.easycapture.core.accounting.entries.TemplateAccountEntry;
import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A supplier or customer that documents come from or go to, with the templates its account
 * entries are made with.
 */
public class ThirdPart extends OBRecordableObject {

  public static final String COLLECTION = "thirdParts";

  private String name;
  private List<TemplateAccountEntry> templateAccountEntry = new ArrayList<>();
  private String defaultAccountTemplate;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<TemplateAccountEntry> getTemplateAccountEntry() {
    return templateAccountEntry;
  }

  public void setTemplateAccountEntry(List<TemplateAccountEntry> templateAccountEntry) {
    this.templateAccountEntry = templateAccountEntry;
  }

  /** The id of the template account entry used by default. */
  public String getDefaultAccountTemplate() {
    return defaultAccountTemplate;
  }

  /** Keeps only the template account entries also in the list. */
  public void keepTemplateAccountEntry(List<TemplateAccountEntry> kept) {
    templateAccountEntry.removeIf(t -> kept.stream().noneMatch(k -> k.getId().equals(t.getId())));
  }

  /** Adds the template account entries of the list not held yet. */
  public void addMissingTemplateAccountEntry(List<TemplateAccountEntry> entries) {
    entries.stream().filter(e -> templateAccountEntry.stream().noneMatch(t -> t.getId().equals(e.getId()))).forEach(templateAccountEntry::add);
  }

  /** Puts the template account entry in place of the one of its id, or adds it. */
  public void replaceOrAddTemplateAccountEntry(TemplateAccountEntry entry) {
    templateAccountEntry.removeIf(t -> t.getId().equals(entry.getId()));
    templateAccountEntry.add(entry);
  }

  public void updateDefaultTemplate(String templateAccountEntryID) {
    this.defaultAccountTemplate = templateAccountEntryID;
  }
}
