package com.drarotro.easycapture.core.actors.heavytask.command;

import com.drarotro.easycapture.core.actors.commands.OBCommand;

import java.util.Map;

import org.apache.pekko.actor.typed.ActorRef;

/**
 * Asks whether each module of the cluster answers, by module name.
 */
public class GetClusterModuleStateCommand implements OBCommand {

  private final ActorRef<Map<String, Boolean>> replyTo;

  public GetClusterModuleStateCommand(ActorRef<Map<String, Boolean>> replyTo) {
    this.replyTo = replyTo;
  }

  public ActorRef<Map<String, Boolean>> getReplyTo() {
    return replyTo;
  }
}
