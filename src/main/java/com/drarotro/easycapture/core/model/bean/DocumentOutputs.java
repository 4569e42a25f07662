package com.drarotro.easycapture.core.model.bean;

import com.drarotro.easycapture.core.model.connectors.output.OutputTrigger;
import com.drarotro.easycapture.core.model.output.dms.DMSComment;
import com.drarotro.easycapture.core.model.output.dms.workflow.DMSTaskValidation;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a document's outputs carry to the DMSs: the comments written in capture that wait to go
 * with it, by DMS config id, and the DMS tasks its validation decides; the output prepared by its
 * validation (trigger, states of success and failure), the connectors that will run and those that
 * sent it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class DocumentOutputs {

  private Map<String, List<DMSComment>> waitingComments = new HashMap<>();
  private List<DMSTaskValidation> validationTasks = new ArrayList<>();
  private OutputTrigger trigger;
  private DocumentState successState;
  private DocumentState failState;
  private List<String> connectors = new ArrayList<>();
  private List<String> sentConnectors = new ArrayList<>();

  /** Prepares the output of the document. */
  public void init(OutputTrigger pTrigger, DocumentState pSuccessState, DocumentState pFailState) {
    this.trigger = pTrigger;
    this.successState = pSuccessState;
    this.failState = pFailState;
  }

  public List<DMSTaskValidation> getValidationTasks() {
    return validationTasks;
  }

  public OutputTrigger getTrigger() {
    return trigger;
  }

  public DocumentState getSuccessState() {
    return successState;
  }

  public DocumentState getFailState() {
    return failState;
  }

  /** The names of the connectors that send the document. */
  public void setConnectors(List<String> connectors) {
    this.connectors = connectors;
  }

  /** The ids of the connectors that sent it. */
  public List<String> getSentConnectors() {
    return sentConnectors;
  }

  /** The comments waiting to go to the DMS of the config, or null. */
  public List<DMSComment> getWaitingComments(String idDMSConfig) {
    return waitingComments.get(idDMSConfig);
  }

  public void setWaitingComments(Map<String, List<DMSComment>> waitingComments) {
    this.waitingComments = waitingComments;
  }
}
