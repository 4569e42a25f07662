/*
 * Parses and prints three-part version numbers, and Jackson writes an OBVersion as its toString
 * text.
 */
package com.drarotro.easycapture.core.model.general;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A version major.minor.patch, shown as "x.y.z".
 */
public class OBVersion {

  private final int major;
  private final int minor;
  private final int patch;

  /** The version written "x.y.z". */
  public OBVersion(String version) {
    // split takes a regex, hence the escaped dot; "1.2.3" gives 1, 2, 3, fewer parts throw, and
    // extra parts are ignored.
    String[] parts = version.split("\\.");
    this.major = Integer.parseInt(parts[0]);
    this.minor = Integer.parseInt(parts[1]);
    this.patch = Integer.parseInt(parts[2]);
  }

  public OBVersion(int major, int minor, int patch) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
  }

  @JsonValue
  @Override
  public String toString() {
    // With no padding, (1, 2, 3) prints "1.2.3".
    return major + "." + minor + "." + patch;
  }
}
