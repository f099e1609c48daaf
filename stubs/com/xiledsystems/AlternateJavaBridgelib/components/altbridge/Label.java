// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.widget.TextView;

/**
 * The text view of the given id.
 */
public class Label extends AndroidComponent {
  private final TextView view;

  public Label(ComponentContainer container, int resourceId) {
    super(container);
    view = (TextView) container.$view(resourceId);
  }

  public String Text() {
    return view.getText().toString();
  }

  public void Text(String text) {
    view.setText(text);
  }
}
