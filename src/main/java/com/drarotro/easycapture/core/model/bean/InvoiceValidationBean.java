package com.drarotro.easycapture.core.model.bean;

import com.drarotro.easycapture.core.accounting.entries.AccountEntry;
import com.drarotro.easycapture.core.accounting.entries.TemplateAccountEntry;
import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes;
import com.drarotro.easycapture.core.model.output.dms.DMSComment;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSTaskValidation;
import com.drarotro.easycapture.core.model.part.ThirdPart;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What a user sends to save or validate a document: its indexes, buyer, third party and template,
 * what he locked on it, his DMS comments and task decision, and, for the accounting steps, its
 * account entries and their template.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class InvoiceValidationBean {

  private List<String> lockedObjects;
  private String idBuyer;
  private ThirdPart thirdPart;
  private FlatDocumentIndexes flatDocumentIndexes;
  private Map<String, List<DMSComment>> waitingDmsComments;
  private String templateParentID;
  private List<AccountEntry> validAccountEntries = new ArrayList<>();
  /** How long the user took, in milliseconds. */
  private long validationDuration;
  private TemplateAccountEntry templateAccountEntry;
  private boolean saveTemplateAccountEntry;
  private DMSTaskValidation validationTask;
  private boolean sendOutputSynchrone;

  public List<String> getLockedObjects() {
    return lockedObjects;
  }

  public String getIdBuyer() {
    return idBuyer;
  }

  public ThirdPart getThirdPart() {
    return thirdPart;
  }

  public FlatDocumentIndexes getFlatDocumentIndexes() {
    return flatDocumentIndexes;
  }

  public Map<String, List<DMSComment>> getWaitingDmsComments() {
    return waitingDmsComments;
  }

  public String getTemplateParentID() {
    return templateParentID;
  }

  public List<AccountEntry> getValidAccountEntries() {
    return validAccountEntries;
  }

  public long getValidationDuration() {
    return validationDuration;
  }

  public TemplateAccountEntry getTemplateAccountEntry() {
    return templateAccountEntry;
  }

  public boolean getSaveTemplateAccountEntry() {
    return saveTemplateAccountEntry;
  }

  public DMSTaskValidation getValidationTask() {
    return validationTask;
  }

  public boolean getSendOutputSynchrone() {
    return sendOutputSynchrone;
  }
}
