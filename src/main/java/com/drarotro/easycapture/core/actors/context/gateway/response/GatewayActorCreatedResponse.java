package com.drarotro.easycapture.core.actors.context.gateway.response;

import org.apache.pekko.stream.javadsl.Flow;

/**
 * The flow of text messages a gateway's WebSocket runs, joined to its gateway actor.
 */
public class GatewayActorCreatedResponse {

  private final Flow<String, String, ?> flow;

  public GatewayActorCreatedResponse(Flow<String, String, ?> flow) {
    this.flow = flow;
  }

  public Flow<String, String, ?> getFlow() {
    return flow;
  }
}
