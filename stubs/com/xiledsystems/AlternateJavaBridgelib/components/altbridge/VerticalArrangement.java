// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.view.View;

/**
 * The layout of the given id.
 */
public class VerticalArrangement extends AndroidComponent {
  private final View view;

  public VerticalArrangement(ComponentContainer container, int resourceId) {
    super(container);
    view = container.$view(resourceId);
  }

  public void Visible(boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
