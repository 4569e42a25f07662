package com.drarotro.easycapture.core.actors.context.input.dms;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.actors.commands.OBCommand;

/**
 * Asks the input of the key to absorb its waiting documents now; name is how the logs call it.
 */
public class DMSManualTriggerCommand implements OBCommand {

  private final HostContext hostContext;
  private final DMSInputKey inputKey;
  private final String name;

  public DMSManualTriggerCommand(HostContext hostContext, DMSInputKey inputKey, String name) {
    this.hostContext = hostContext;
    this.inputKey = inputKey;
    this.name = name;
  }

  public HostContext getHostContext() {
    return hostContext;
  }

  public DMSInputKey getInputKey() {
    return inputKey;
  }

  public String getName() {
    return name;
  }
}
