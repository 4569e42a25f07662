package com.drarotro.easycapture.core.actors.scheduled.command;

import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.scheduled.ScheduledID;

import java.time.Duration;

/**
 * Runs the task once after the initial delay; a run still going past the timeout is logged. The
 * owner (null for the server's own runs) and the id name the run.
 */
public class ScheduledCommand implements OBCommand {

  private final String owner;
  private final ScheduledID id;
  private final Duration initialDelay;
  private final Duration timeout;
  private final Runnable task;

  public ScheduledCommand(String owner, ScheduledID id, Duration initialDelay, Duration timeout, Runnable task) {
    this.owner = owner;
    this.id = id;
    this.initialDelay = initialDelay;
    this.timeout = timeout;
    this.task = task;
  }

  /** The key of the run: scheduling the same key again replaces the earlier run. */
  public String getKey() {
    return owner + "/" + id;
  }

  public Duration getInitialDelay() {
    return initialDelay;
  }

  public Duration getTimeout() {
    return timeout;
  }

  public Runnable getTask() {
    return task;
  }

  /** Whether each run is logged. */
  public boolean isLogged() {
    return true;
  }
}
