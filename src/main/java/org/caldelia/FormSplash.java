/*
 * Shows a splash screen for 2000 ms and then opens FormMain, checking meanwhile whether the server
 * offers a newer app version. The clock is enabled in $define. Its tick switches it off, starts
 * FormMain and finishes this screen. A version reply above D.CURR_VER pauses the clock and asks
 * the user through a choice dialog. The answer either opens the app package in a viewer and closes
 * this screen, or re-enables the clock so the splash carries on.
 */
package org.caldelia;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Clock;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Convert;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Form;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Notifier;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Web;
import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

public class FormSplash extends Form  implements HandlesEventDispatching {
    private Clock clock;
    private Notifier note;
    private Web verchecker;

    protected void $define() {
        this.setContentView(R.layout.formsplash);
        this.clock = new Clock(this);
        this.verchecker = new Web(this);
        this.note = new Notifier(this);
        this.clock.TimerInterval(2000);
        this.clock.TimerEnabled(true);
        EventDispatcher.registerEventForDelegation(this, "ScreenInitialization", "Initialize");
        EventDispatcher.registerEventForDelegation(this, "ClockSplash", "Timer");
        EventDispatcher.registerEventForDelegation(this, "WebGotText", "GotText");
        EventDispatcher.registerEventForDelegation(this, "ErrorOccurred", "ErrorOccurred");
        EventDispatcher.registerEventForDelegation(this, "AfterChoosing", "AfterChoosing");
    }

    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] params) {
        boolean handled = false;
        if (component.equals(this) && eventName.equals("Initialize")) {
            handled = true;
            screenInitialized();
        } else if (component.equals(this.clock) && eventName.equals("Timer")) {
            handled = true;
            clockTimer();
        } else if (component.equals(this.verchecker) && eventName.equals("GotText")) {
            handled = true;
            GotAppver(Convert.Int(params[1]), Convert.string(params[3]));
        } else if (component.equals(this) && eventName.equals("ErrorOccurred") && params[0].equals(this.verchecker) && Convert.string(params[1]).equals("Get")) {
            handled = true;
            GotAppver(404, "");
        } else if (component.equals(this.note) && eventName.equals("AfterChoosing")) {
            handled = true;
            AfterChoosing(Convert.string(params[0]));
        }
        return handled;
    }

    /**
     * Compares the choice with the first button text given to ShowChooseDialog. Any other choice
     * re-enables the clock, whose next tick opens FormMain.
     */
    private void AfterChoosing(String sel) {
        if (sel.equals("是")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.app-host.example/app/bike.apk"));
            startActivity(intent);
            finish();
        } else {
            this.clock.TimerEnabled(true);
        }
    }

    private void GotAppver(int responseCode, String responseContent) {
        if (responseCode == 200) {
            long appver = Convert.Long(responseContent.trim(), 0);
            // isFinishing covers the case where the timer already left this screen before the
            // reply arrived, so no dialog opens on a closing activity.
            if (appver > D.CURR_VER && !isFinishing()) {
                this.clock.TimerEnabled(false);
                this.note.ShowChooseDialog("有新版本，是否更新？", "版本更新", "是", "否");
            }
        }
    }

    private void clockTimer() {
        // The clock is switched off before navigating, so a further tick cannot launch FormMain a
        // second time.
        this.clock.TimerEnabled(false);
        Intent intent = new Intent(this, FormMain.class);
        startActivity(intent);
        finish();
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.clear();
        return true;
    }

    private void screenInitialized() {
        this.verchecker.Url("http://www.app-host.example/app/appver.txt");
        this.verchecker.Get();
    }
}
