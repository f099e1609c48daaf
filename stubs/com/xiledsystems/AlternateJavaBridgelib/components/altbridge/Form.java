// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

/**
 * A screen: onCreate runs $define(), then raises Initialize on the form.
 */
public abstract class Form extends Activity implements ComponentContainer {

  /** Sets the content view and builds the components. */
  protected abstract void $define();

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  @Override
  public Activity $context() {
    return this;
  }

  @Override
  public View $view(int resourceId) {
    return findViewById(resourceId);
  }

  /** "portrait" or "landscape". */
  public void ScreenOrientation(String orientation) {
    setRequestedOrientation(orientation.equals("landscape")
        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /** The fragment shown in the container of the given id, or null. */
  public FormFragment getFormFragment(int containerId) {
    return (FormFragment) getFragmentManager().findFragmentById(containerId);
  }

  public void ReplaceFormFragment(int containerId, FormFragment fragment) {
    getFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
  }

  public void RemoveFormFragment(FormFragment fragment) {
    getFragmentManager().beginTransaction().remove(fragment).commitNow();
  }
}
