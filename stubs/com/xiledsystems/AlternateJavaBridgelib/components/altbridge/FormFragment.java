// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

/**
 * A fragment whose view is what its $define() gives setContentView; Initialize follows.
 */
public abstract class FormFragment extends Fragment implements ComponentContainer {
  private LayoutInflater inflater;
  private ViewGroup parent;
  private View content;

  /** Sets the content view and builds the components. */
  protected abstract void $define();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
    this.inflater = inflater;
    this.parent = parent;
    $define();
    return content;
  }

  @Override
  public void onViewCreated(View view, Bundle state) {
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  public void setContentView(int layoutId) {
    content = inflater.inflate(layoutId, parent, false);
  }

  @Override
  public Activity $context() {
    return getActivity();
  }

  @Override
  public View $view(int resourceId) {
    return content.findViewById(resourceId);
  }
}
