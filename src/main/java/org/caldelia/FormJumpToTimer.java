/*
 * Acts as a pass-through screen. On define it reads the alarm flag from TinyDB. When that flag
 * equals "set", it posts an auto-cancelling status bar notification that opens FormMain, and it
 * also starts FormMain with the timer tab requested. Either way it finishes itself at once.
 */
package org.caldelia;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Form;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Notifier;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.TinyDB;
import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

public class FormJumpToTimer extends Form implements HandlesEventDispatching {
  private TinyDB db;
  private Notifier note;
  @Override
  protected void $define() {
    note = new Notifier(this);
    db = new TinyDB(this);

    // Only the exact stored string "set" triggers the notice and the jump; any other value goes
    // straight to finish.
    if (db.GetValue(D.TAG_ALARM_SET).toString().equals("set")){
    	note.setClassToOpen(FormMain.class, false);
        note.setNotificationFlag(Notification.FLAG_AUTO_CANCEL);
    	note.ShowStatusBarNotification(
                R.drawable.ic_launcher,
                "金华自行车",
                "要扣钱啦，快找个站点还车吧！",
                "要扣钱啦，快找个站点还车吧！");
    	
        Intent intent= new Intent(this,FormMain.class);
        // Passes the timer tab id, 1, under the key "tabid".
        intent.putExtra("tabid", D.ID_TAB_TIMER);
        startActivity(intent);
        
    }  
    // finish does not return early, so the event registration below still runs.
    finish();
    
    EventDispatcher.registerEventForDelegation(this, "ScreenInitialization",
        "Initialize");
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
    // Zero animations let this screen appear and vanish without a visible transition.
    overridePendingTransition(0,0);
  }  
  
  private void screenInitialized() {
  }
}
