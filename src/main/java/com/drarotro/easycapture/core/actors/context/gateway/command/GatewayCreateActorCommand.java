package com.drarotro.easycapture.core.actors.context.gateway.command;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.actors.commands.OBCommand;
import com.drarotro.easycapture.core.actors.context.gateway.response.GatewayActorCreatedResponse;
import com.drarotro.easycapture.core.model.general.OBVersion;

import org.apache.pekko.actor.typed.ActorRef;

/**
 * Asks for the gateway actor of a new WebSocket connection of the context, opened with the token or
 * API key ownID; the answer holds the flow the socket runs.
 */
public record GatewayCreateActorCommand(String senderId, HostContext context, ActorRef<GatewayActorCreatedResponse> replyTo,
    String ownID, String name, OBVersion version) implements OBCommand {
}
