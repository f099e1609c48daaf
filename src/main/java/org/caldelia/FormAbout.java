/*
 * Shows a static about page: $define builds a WebView that fills the screen, loads the bundled
 * about.html asset into it, and registers the screen's Initialize event so dispatchEvent can route
 * it to an empty handler.
 */
package org.caldelia;

import android.webkit.WebView;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Form;
import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

public class FormAbout extends Form implements HandlesEventDispatching {
  private WebView wv;
  @Override
  public void $define() {
    wv = new WebView(this);
    setContentView(wv);
    wv.loadUrl("file:///android_asset/about.html");
    EventDispatcher.registerEventForDelegation(this, "ScreenInitialization",
        "Initialize");
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName,
      String eventName, Object[] params) {
    // Only this form's Initialize event is handled; any other event returns false.
    if (component.equals(this) && eventName.equals("Initialize")) {
      screenInitialized();
      return true;
    }
    return false;
  }

  private void screenInitialized() {
  }
}
