package com.drarotro.easycapture.core.model.gateway;

import com.drarotro.easycapture.core.model.general.OBVersion;

/**
 * A gateway connected over the WebSocket: the sender id it gave, its name and version.
 */
public record Gateway(String id, String name, OBVersion version) {
}
