/*
 * Answers with the host context's gateways at call time, as an already completed stage. The values
 * are copied into a new list, so later additions or removals in the context's gateway map do not
 * alter the answer.
 */
package com.drarotro.easycapture.core.services.gateway;

import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.model.gateway.Gateway;
import com.google.inject.assistedinject.Assisted;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

public class GatewayService implements IGatewayService {

  private final HostContext hostContext;

  @Inject
  public GatewayService(@Assisted HostContext hostContext) {
    this.hostContext = hostContext;
  }

  @Override
  public CompletionStage<List<Gateway>> getActiveGateways() {
    return CompletableFuture.completedFuture(new ArrayList<>(hostContext.getGateways().values()));
  }
}
