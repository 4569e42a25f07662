package com.drarotro.easycapture.core.model.bean;

import com.drarotro.easycapture.core.model.output.dms.DMSComment;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a document's outputs carry to the DMSs: the comments written in capture that wait to go
 * with it, by DMS config id.
 */
public class DocumentOutputs {

  @JsonProperty
  private Map<String, List<DMSComment>> waitingComments = new HashMap<>();

  /** The comments waiting to go to the DMS of the config, or null. */
  public List<DMSComment> getWaitingComments(String idDMSConfig) {
    return waitingComments.get(idDMSConfig);
  }

  public void setWaitingComments(Map<String, List<DMSComment>> waitingComments) {
    this.waitingComments = waitingComments;
  }
}
