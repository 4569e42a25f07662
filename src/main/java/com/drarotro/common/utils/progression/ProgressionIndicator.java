package com.drarotro.common.utils.progression;

import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;

/**
 * The progress of one kind of long task: only one task of the kind runs at a time, and it is known
 * by the session that started it.
 */
public class ProgressionIndicator {

  /** The session value that stands for every session, for a reset forced for all users. */
  public static final String ALL_SESSIONS = "rm-rf/T0talR3set";

  private final ProgressionIndicatorType type;
  private String sessionID;
  private boolean running;

  public ProgressionIndicator(ProgressionIndicatorType type) {
    this.type = type;
  }

  /**
   * Marks a task of the kind as running for the session.
   * @throws OBAlreadyProcessingException while another task of the kind runs
   */
  public synchronized void start(String pSessionID) throws OBAlreadyProcessingException {
    if (running) {
      throw new OBAlreadyProcessingException(type + " is already processing");
    }
    running = true;
    sessionID = pSessionID;
  }

  /** The running task is over. */
  public synchronized void end() {
    running = false;
  }

  /** Stops the task when the session (or ALL_SESSIONS) runs it; answers whether it did. */
  public synchronized boolean resetFromSession(String pSessionID) {
    boolean reset = running && (ALL_SESSIONS.equals(pSessionID) || pSessionID.equals(sessionID));
    running = running && !reset;
    return reset;
  }

  public ProgressionIndicatorType getType() {
    return type;
  }

  public String getSessionID() {
    return sessionID;
  }

  public boolean isRunning() {
    return running;
  }
}
