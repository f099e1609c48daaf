// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.app.AlertDialog;

import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A list to pick from; the pick raises AfterPicking. SelectionIndex counts from 1, 0 for none.
 */
public class ListPicker extends AndroidComponent {
  private List<String> elements = new ArrayList<String>();
  private int selectionIndex;

  public ListPicker(ComponentContainer container) {
    super(container);
  }

  public void Elements(List<String> elements) {
    this.elements = elements;
  }

  /** This picker has no button of its own on the screen, so there is nothing to show or hide. */
  public void Visible(boolean visible) {
  }

  public void Open() {
    selectionIndex = 0;
    new AlertDialog.Builder(container.$context())
        .setItems(elements.toArray(new String[0]), (d, which) -> {
          selectionIndex = which + 1;
          EventDispatcher.dispatchEvent(this, "AfterPicking");
        }).show();
  }

  public int SelectionIndex() {
    return selectionIndex;
  }
}
