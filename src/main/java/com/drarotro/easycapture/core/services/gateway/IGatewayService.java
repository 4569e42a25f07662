package com.drarotro.easycapture.core.services.gateway;

import com.drarotro.easycapture.core.model.gateway.Gateway;

import java.util.List;
import java.util.concurrent.CompletionStage;

public interface IGatewayService {

  /** The gateways connected to the context over the WebSocket now. */
  CompletionStage<List<Gateway>> getActiveGateways();
}
