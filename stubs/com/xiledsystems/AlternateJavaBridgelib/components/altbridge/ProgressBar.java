// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

/**
 * The progress bar of the given id.
 */
public class ProgressBar extends AndroidComponent {
  private final android.widget.ProgressBar view;

  public ProgressBar(ComponentContainer container, int resourceId) {
    super(container);
    view = (android.widget.ProgressBar) container.$view(resourceId);
  }

  public void Max(int max) {
    view.setMax(max);
  }

  public int Progress() {
    return view.getProgress();
  }

  public void Progress(int progress) {
    view.setProgress(progress);
  }
}
