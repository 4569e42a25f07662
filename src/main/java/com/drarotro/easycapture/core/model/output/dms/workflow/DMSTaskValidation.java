package com.drarotro.easycapture.core.model.output.dms.workflow;

/**
 * A user's decision on a task of a DMS workflow, with an optional comment; state is the task's
 * state in the DMS once the decision is taken (APPROVED or REJECTED).
 */
public class DMSTaskValidation {

  private String idDMSConfig;
  private String idTask;
  private boolean approved;
  private String comment;
  private String state;

  public String getIdDMSConfig() {
    return idDMSConfig;
  }

  public void setIdDMSConfig(String idDMSConfig) {
    this.idDMSConfig = idDMSConfig;
  }

  public String getIdTask() {
    return idTask;
  }

  public void setIdTask(String idTask) {
    this.idTask = idTask;
  }

  public boolean isApproved() {
    return approved;
  }

  public void setApproved(boolean approved) {
    this.approved = approved;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }
}
