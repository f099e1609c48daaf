/*
 * Shows a loading screen whose hint label takes its text from the launching intent's LoadingHint
 * extra. It publishes itself through the static instance field, fades in and out, shows an empty
 * options menu and swallows back presses. While this screen is in front, the user cannot leave it
 * with the back key.
 */
package org.caldelia;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Form;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Label;
import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

public class FormLoading extends Form implements HandlesEventDispatching {
    /**
     * Holds null until a FormLoading is defined; then it holds the most recently defined one, set
     * at the end of $define.
     */
    public static FormLoading instance = null;
    
    private Label LoadingHint;
    private String strHint;
    
    @Override
    protected void $define() {
	this.setContentView(R.layout.formloading);
	LoadingHint = new Label(this, R.id.aBLabelLoadingHint);
	EventDispatcher.registerEventForDelegation(this, "ScreenInitialization", "Initialize");
	Intent intent = getIntent();
	// Without the extra, the hint is set to an empty string rather than left at the layout's text.
	if (intent.hasExtra("LoadingHint")){
	    strHint = intent.getStringExtra("LoadingHint");
	    LoadingHint.Text(strHint);
	} else {
	    LoadingHint.Text("");
	}

        FormLoading.instance = this;
    }

    @Override
    public boolean dispatchEvent(Component component, String componentName,
	    String eventName, Object[] params) {
	if (component.equals(this) && eventName.equals("Initialize")) {
	    screenInitialized();
	    return true;
	}
	return false;
    }

    @Override
    public void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      // Uses the platform's stock fade animations for the transition.
      overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    } 

    private void screenInitialized() {
	
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	// Clearing after super removes any items the base class added, so the menu has no entries.
	menu.clear();
      	return true; //do nothing
    }

    // The back key is swallowed while loading
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // Only the press is consumed, and other back-key actions still reach super.
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
		return true;
	    }
	}
	return super.onKeyDown(keyCode, event);
    }
    
}
