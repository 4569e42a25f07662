/*
 * Wraps the injected Typesafe Config so that getters fall back instead of throwing on an absent
 * key.
 */
package com.drarotro.common.utils;

import com.typesafe.config.Config;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application configuration (conf/application.conf), read with defaults.
 */
@Singleton
public class OBConfiguration {

  private final Config config;

  @Inject
  public OBConfiguration(Config config) {
    this.config = config;
  }

  public String getString(String key, String defaultValue) {
    // hasPath is false for a missing key or a null value; a value of the wrong type still throws
    // from the Config getter.
    return config.hasPath(key) ? config.getString(key) : defaultValue;
  }

  public int getInt(String key, int defaultValue) {
    return config.hasPath(key) ? config.getInt(key) : defaultValue;
  }

  public List<String> getStringList(String key) {
    return config.hasPath(key) ? config.getStringList(key) : Collections.emptyList();
  }
}
