// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components;

/**
 * A form or fragment that handles the events of its components.
 */
public interface HandlesEventDispatching {
  boolean dispatchEvent(Component component, String componentName, String eventName,
      Object[] params);
}
