// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components;

/**
 * Something that raises events: a form, a fragment or one of their components.
 */
public interface Component {
  /** The form or fragment whose dispatchEvent receives this component's events. */
  HandlesEventDispatching getDispatchDelegate();
}
