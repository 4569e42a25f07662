package com.drarotro.easycapture.core.actors.context.input;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.actors.commands.OBCommand;

/**
 * Starts or refreshes the document inputs of a host context.
 */
public class RefreshInputCommand implements OBCommand {

  private final HostContext hostContext;

  public RefreshInputCommand(HostContext hostContext) {
    this.hostContext = hostContext;
  }

  public HostContext getHostContext() {
    return hostContext;
  }
}
