// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Named wake alarms that open an activity at a given time through the alarm service.
 */
public class AlarmScheduler extends AndroidComponent {
  private final Context context;
  private final AlarmManager alarms;
  private final SharedPreferences names;

  public AlarmScheduler(ComponentContainer container) {
    super(container);
    context = container.$context();
    alarms = context.getSystemService(AlarmManager.class);
    names = context.getSharedPreferences("AlarmScheduler", Context.MODE_PRIVATE);
  }

  /** Opens the activity at the time in ms (System.currentTimeMillis), daily if repeating. */
  public void addWakeAlarm(String name, long time, Class<?> activity, boolean repeating) {
    names.edit().putString(name, activity.getName()).apply();
    PendingIntent intent = pending(name, activity.getName());
    if (repeating) {
      alarms.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, intent);
    } else {
      alarms.set(AlarmManager.RTC_WAKEUP, time, intent);
    }
  }

  public void cancelAlarm(String name) {
    String activity = names.getString(name, null);
    if (activity != null) {
      alarms.cancel(pending(name, activity));
      names.edit().remove(name).apply();
    }
  }

  private PendingIntent pending(String name, String activity) {
    Intent intent = new Intent(name).setClassName(context, activity);
    return PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }
}
