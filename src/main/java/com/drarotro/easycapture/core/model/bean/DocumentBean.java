package com.drarotro.easycapture.core.model.bean;

import com.drarotro.easycapture.core.business.flatDetections.FlatDocumentIndexes;
import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSTaskValidation;
import com.drarotro.easycapture.core.model.part.ThirdPart;
import com.drarotro.easycapture.core.model.part.buyer.Buyer;
import com.drarotro.easycapture.core.model.users.DMSUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A captured document: its state and history, buyer, third party, type and template, the text of
 * its pages (rpages), the values found for its indexes, and who has it locked (userEditingID: the
 * session, userEditingIDUser: the user's id, userEditingName: his login).
 */
public class DocumentBean extends OBRecordableObject {

  public static final String COLLECTION = "documents";

  private DocumentState state;
  private Buyer buyer;
  private ThirdPart thirdPart;
  private String documentType;
  private String templateID;
  private String fileName;
  private List<String> rpages = new ArrayList<>();
  private FlatDocumentIndexes flatDocumentIndexes = new FlatDocumentIndexes();
  private boolean locked;
  private String userEditingID;
  private String userEditingIDUser;
  private String userEditingName;
  private Long trashDate;
  private List<String> lockedObjects;
  private boolean saved;
  private DocStatesManager docStatesManager = new DocStatesManager();
  private List<String> duplicates = new ArrayList<>();
  private DocumentOutputs documentOutputs = new DocumentOutputs();

  /** Unlocks the document: nobody edits it any more. */
  public void unlock() {
    locked = false;
    userEditingID = null;
    userEditingIDUser = null;
    userEditingName = null;
  }

  public void changeState(DocumentState state) {
    this.state = state;
  }

  public DocumentState getState() {
    return state;
  }

  public void setState(DocumentState state) {
    this.state = state;
  }

  public Buyer getBuyer() {
    return buyer;
  }

  public void setBuyer(Buyer buyer) {
    this.buyer = buyer;
  }

  public ThirdPart getThirdPart() {
    return thirdPart;
  }

  public void setThirdPart(ThirdPart thirdPart) {
    this.thirdPart = thirdPart;
  }

  public String getDocumentType() {
    return documentType;
  }

  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  public String getTemplateID() {
    return templateID;
  }

  public void setTemplateID(String templateID) {
    this.templateID = templateID;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public List<String> getRpages() {
    return rpages;
  }

  public void setRpages(List<String> rpages) {
    this.rpages = rpages;
  }

  public FlatDocumentIndexes getFlatDocumentIndexes() {
    return flatDocumentIndexes;
  }

  public void setFlatDocumentIndexes(FlatDocumentIndexes flatDocumentIndexes) {
    this.flatDocumentIndexes = flatDocumentIndexes;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public String getUserEditingID() {
    return userEditingID;
  }

  public void setUserEditingID(String userEditingID) {
    this.userEditingID = userEditingID;
  }

  public String getUserEditingIDUser() {
    return userEditingIDUser;
  }

  public void setUserEditingIDUser(String userEditingIDUser) {
    this.userEditingIDUser = userEditingIDUser;
  }

  public String getUserEditingName() {
    return userEditingName;
  }

  public void setUserEditingName(String userEditingName) {
    this.userEditingName = userEditingName;
  }

  public Long getTrashDate() {
    return trashDate;
  }

  public void setTrashDate(Long trashDate) {
    this.trashDate = trashDate;
  }

  /** What the user locked on the document, such as indexes. */
  public List<String> getLockedObjects() {
    return lockedObjects;
  }

  public void setLockedObjects(List<String> lockedObjects) {
    this.lockedObjects = lockedObjects;
  }

  /** Whether a user saved the document without validating it. */
  public boolean isSaved() {
    return saved;
  }

  public void setSaved(boolean saved) {
    this.saved = saved;
  }

  public DocStatesManager getDocStatesManager() {
    return docStatesManager;
  }

  public void setDocStatesManager(DocStatesManager docStatesManager) {
    this.docStatesManager = docStatesManager;
  }

  /** The ids of the other documents with the same buyer, third party and index values. */
  public List<String> getDuplicates() {
    return duplicates;
  }

  public void setDuplicates(List<String> duplicates) {
    this.duplicates = duplicates;
  }

  /** The DMS task the user decided with the validation: it is sent to his DMS with the output. */
  public void addDMSValidationTask(DMSTaskValidation task, DMSUser user) {
    if (task.getIdDMSConfig() == null) {
      task.setIdDMSConfig(user.getIdDMSConfig());
    }
    documentOutputs.getValidationTasks().add(task);
  }

  public DocumentOutputs getDocumentOutputs() {
    return documentOutputs;
  }

  public void setDocumentOutputs(DocumentOutputs documentOutputs) {
    this.documentOutputs = documentOutputs;
  }
}
