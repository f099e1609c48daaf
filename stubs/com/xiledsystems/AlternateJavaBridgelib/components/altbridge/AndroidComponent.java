// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;

/**
 * A component held by a form or fragment, which receives its events.
 */
public abstract class AndroidComponent implements Component {
  protected final ComponentContainer container;

  protected AndroidComponent(ComponentContainer container) {
    this.container = container;
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return container;
  }
}
