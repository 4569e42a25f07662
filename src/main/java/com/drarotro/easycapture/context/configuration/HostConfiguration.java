package com.drarotro.easycapture.context.configuration;

/**
 * The settings of a host context from application.conf: its mode and the formats its index values
 * are written in.
 */
public class HostConfiguration {

  private final ApplicationMode applicationMode;
  private final String dateFormat;
  private final char decimalSeparator;

  public HostConfiguration(ApplicationMode applicationMode, String dateFormat, char decimalSeparator) {
    this.applicationMode = applicationMode;
    this.dateFormat = dateFormat;
    this.decimalSeparator = decimalSeparator;
  }

  public ApplicationMode getApplicationMode() {
    return applicationMode;
  }

  public String getDateFormat() {
    return dateFormat;
  }

  public char getDecimalSeparator() {
    return decimalSeparator;
  }
}
