// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.view.View;

import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

/**
 * The button of the given id; a click raises Click.
 */
public class Button extends AndroidComponent {
  private final View view;

  public Button(ComponentContainer container, int resourceId) {
    super(container);
    view = container.$view(resourceId);
    view.setOnClickListener(v -> EventDispatcher.dispatchEvent(this, "Click"));
  }

  public void Enabled(boolean enabled) {
    view.setEnabled(enabled);
  }

  public View getView() {
    return view;
  }
}
