package com.drarotro.easycapture.core.actors.scheduled.command;

import com.drarotro.easycapture.core.actors.scheduled.ScheduledID;

import java.time.Duration;

/**
 * Runs the task after the initial delay, then every interval. Frequent runs can be kept out of
 * the log.
 */
public class RepeatScheduledCommand extends ScheduledCommand {

  private final Duration interval;
  private final boolean logged;

  public RepeatScheduledCommand(String owner, ScheduledID id, Duration initialDelay, Duration timeout, Duration interval, Runnable task) {
    this(owner, id, initialDelay, timeout, interval, task, true);
  }

  public RepeatScheduledCommand(String owner, ScheduledID id, Duration initialDelay, Duration timeout, Duration interval, Runnable task,
      boolean logged) {
    super(owner, id, initialDelay, timeout, task);
    this.interval = interval;
    this.logged = logged;
  }

  public Duration getInterval() {
    return interval;
  }

  @Override
  public boolean isLogged() {
    return logged;
  }
}
