// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

/**
 * Conversions of event parameters and stored values.
 */
public final class Convert {
  private Convert() {
  }

  /** The number, or 0 when it is none. */
  public static int Int(Object value) {
    return (int) Long(value, 0);
  }

  public static long Long(Object value, long defaultValue) {
    if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    try {
      return java.lang.Long.parseLong(String.valueOf(value).trim());
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static String string(Object value) {
    return String.valueOf(value);
  }
}
