package com.drarotro.easycapture.core.actors.context.input;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.model.output.dms.DMSConfig;

/**
 * A DMS config of the host context was saved: the inputs of its DMS are refreshed.
 */
public class DMSConfigChangedCommand implements OBCommand {

  private final HostContext hostContext;
  private final DMSConfig dmsConfig;

  public DMSConfigChangedCommand(HostContext hostContext, DMSConfig dmsConfig) {
    this.hostContext = hostContext;
    this.dmsConfig = dmsConfig;
  }

  public HostContext getHostContext() {
    return hostContext;
  }

  public DMSConfig getDmsConfig() {
    return dmsConfig;
  }
}
