package com.drarotro.easycapture.core.actors.heavytask;

/**
 * The priority of a heavy task such as an interpretation.
 */
public enum HeavyTaskPriority {
  NORMAL
}
