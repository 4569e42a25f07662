package com.drarotro.common.utils.progression;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of long tasks of a host context. A kind used as getter has one indicator in the
 * context, read by its type; the others are read by the session that runs them.
 */
public enum ProgressionIndicatorType {
  DeleteDocumentType(true), DeleteThirdPartType(true), SynchronizeDMSList(true), Template(true), Clean(false);

  /** The value that stands for every type. */
  public static final String ALL_INDICATORS = "ALL_INDICATORS";

  private final boolean typeAsGetter;

  ProgressionIndicatorType(boolean typeAsGetter) {
    this.typeAsGetter = typeAsGetter;
  }

  public boolean useTypeAsGetter() {
    return typeAsGetter;
  }

  /** The type of that name, or null. */
  public static ProgressionIndicatorType getFromValue(String value) {
    return Arrays.stream(values()).filter(t -> t.name().equals(value)).findFirst().orElse(null);
  }

  /** The types a value stands for: every type for ALL_INDICATORS, the type of that name, or none. */
  public static List<ProgressionIndicatorType> getConcernFromValue(String value) {
    ProgressionIndicatorType type = getFromValue(value);
    return ALL_INDICATORS.equals(value) ? List.of(values()) : type == null ? List.of() : List.of(type);
  }
}
