/*
 * A fragment with three buttons that lead away from the current screen: two open web pages through
 * ACTION_VIEW intents and one starts FormAbout. $define binds the buttons and registers Initialize
 * and Click delegation. dispatchEvent then sends each Click to the matching handler by comparing
 * the source component.
 */
package org.caldelia;

import android.content.Intent;
import android.net.Uri;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Button;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.FormFragment;
import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

public class FragMore extends FormFragment implements HandlesEventDispatching {
    private Button btnAbout;
    private Button btnDownloadMap;
    private Button btnSuggestion;

    public void $define() {
        setContentView(R.layout.fragmore);
        btnAbout = new Button(this, R.id.fragmoreButtonAbout);
        btnDownloadMap = new Button(this, R.id.fragmoreButtonDownloadMap);
        btnSuggestion = new Button(this, R.id.fragmoreButtonSuggestion);
        EventDispatcher.registerEventForDelegation(this, "ScreenInitialization", "Initialize");
        EventDispatcher.registerEventForDelegation(this, "ButtonClick", "Click");
    }

    /**
     * Returns false for any event not listed, so it is left unhandled here.
     */
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] params) {
        boolean handled = false;
        if (component.equals(this) && eventName.equals("Initialize")) {
            handled = true;
            screenInitialized();
        } else if (component.equals(this.btnAbout) && eventName.equals("Click")) {
            handled = true;
            btnAboutClicked();
        } else if (component.equals(this.btnDownloadMap) && eventName.equals("Click")) {
            handled = true;
            btnDownloadMapClicked();
        } else if (component.equals(this.btnSuggestion) && eventName.equals("Click")) {
            handled = true;
            btnSuggestionClicked();
        }
        return handled;
    }

    /**
     * An ACTION_VIEW intent with a web address lets the system choose an app to show the page.
     * This fragment stays in place behind it.
     */
    private void btnSuggestionClicked() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://feedback-host.example/m"));
        startActivity(intent);
    }

    /**
     * Opens a web page rather than FormMapDownload, which FragSettings starts for in-app
     * downloads.
     */
    private void btnDownloadMapClicked() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.app-host.example/app/localmap.html"));
        startActivity(intent);
    }

    private void btnAboutClicked() {
        // getActivity supplies the Context for the explicit intent, because a fragment is not
        // itself a Context.
        Intent intent = new Intent(this.getActivity(), FormAbout.class);
        startActivity(intent);
    }

    private void screenInitialized() {
    }
}
