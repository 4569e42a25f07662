/*
 * Record of one user action on a target, stamped with the time it was built. The fields have no
 * getters, so Jackson reads and writes them directly through field visibility.
 */
package com.drarotro.easycapture.core.model.logs;

import com.drarotro.easycapture.core.dao.mongoDAO.OBRecordableObject;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * What a user did on a target (a document, ...), and when.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Log extends OBRecordableObject {

  public static final String COLLECTION = "logs";

  public enum ACTION {
    VALIDATE
  }

  public enum TOPIC {
    DOCUMENTS
  }

  private long date;
  private String message;
  private ACTION action;
  private TOPIC topic;
  private String targetID;
  private String user;

  /**
   * Lets Jackson build a Log when reading; date stays 0 until the fields are filled.
   */
  public Log() {
  }

  public Log(String message, ACTION action, TOPIC topic, String targetID, String user) {
    // Milliseconds since the epoch at construction.
    this.date = System.currentTimeMillis();
    this.message = message;
    this.action = action;
    this.topic = topic;
    this.targetID = targetID;
    this.user = user;
  }
}
