// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.widget.CompoundButton;

import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

/**
 * The check box of the given id; the user's change raises Changed, ManualChecked does not.
 */
public class CheckBox extends AndroidComponent {
  private final CompoundButton view;

  public CheckBox(ComponentContainer container, int resourceId) {
    super(container);
    view = (CompoundButton) container.$view(resourceId);
    view.setOnClickListener(v -> EventDispatcher.dispatchEvent(this, "Changed"));
  }

  public boolean Checked() {
    return view.isChecked();
  }

  public void ManualChecked(boolean checked) {
    view.setChecked(checked);
  }
}
