// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.app.Activity;
import android.view.View;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;

/**
 * A form or a fragment: what components are built in.
 */
public interface ComponentContainer extends Component, HandlesEventDispatching {
  Activity $context();

  /** The view of the given id in this container's content. */
  View $view(int resourceId);

  /** A form or fragment handles its own events. */
  @Override
  default HandlesEventDispatching getDispatchDelegate() {
    return this;
  }
}
