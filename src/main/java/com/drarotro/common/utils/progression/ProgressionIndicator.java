package com.drarotro.common.utils.progression;

import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;

/**
 * The progress of one kind of long task in a host context: only one task of the kind runs at a
 * time.
 */
public class ProgressionIndicator {

  private final ProgressionIndicatorType type;
  private boolean running;

  public ProgressionIndicator(ProgressionIndicatorType type) {
    this.type = type;
  }

  /**
   * Marks a task of the kind as running.
   * @throws OBAlreadyProcessingException while another task of the kind runs
   */
  public synchronized void start() throws OBAlreadyProcessingException {
    if (running) {
      throw new OBAlreadyProcessingException(type + " is already processing");
    }
    running = true;
  }

  /** The running task is over. */
  public synchronized void end() {
    running = false;
  }
}
