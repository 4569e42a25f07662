package com.drarotro.easycapture.core.model.bean;

import com.drarotro.easycapture.core.model.users.OBUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of the steps a document went through: which state, by whom, when, in how long.
 */
public class DocStatesManager {

  private List<DocStateStatus> docStateStatus = new ArrayList<>();

  public void addDocState(OBUser user, DocumentState state, long duration) {
    docStateStatus.add(new DocStateStatus(state, user.getLogin(), System.currentTimeMillis(), duration));
  }

  public List<DocStateStatus> getDocStateStatus() {
    return docStateStatus;
  }

  public void setDocStateStatus(List<DocStateStatus> docStateStatus) {
    this.docStateStatus = docStateStatus;
  }

  /** One step of the history. */
  public record DocStateStatus(DocumentState state, String user, long date, long duration) {

    public DocumentState getState() {
      return state;
    }
  }
}
