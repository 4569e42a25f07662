package com.drarotro.easycapture.context.configuration;

/**
 * What a host context does with its documents: capture their indexes only (VIDEOCODAGE), or go on
 * to their accounting entries.
 */
public enum ApplicationMode {
  VIDEOCODAGE, ACCOUNTING
}
