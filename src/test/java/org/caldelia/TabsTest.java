/*
 * Tests the timer, settings and more tabs of FormMain, and FormJumpToTimer, which the timer's
 * alarm opens. State passes through TinyDB: tests store the start time, alarm flag and data path
 * before a screen reads them, and read back what the screens store. Settings dialogs are answered
 * through the answer helper. Timer ticks come from real sleeps plus advancing the looper.
 */
package org.caldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.TinyDB;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The timer, settings and more tabs, and the alarm's FormJumpToTimer. */
public class TabsTest extends AppCase {

  @Test
  public void startRunsTheClockAndSetsTheAlarmAndStopClearsIt() throws Exception {
    FormMain main = main(D.ID_TAB_TIMER);
    AlarmManager alarms = main.getSystemService(AlarmManager.class);
    long before = System.currentTimeMillis();
    main.findViewById(R.id.fragtimerButtonStart).performClick();
    ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
    // The alarm is set 50 minutes after the start; 5 s of slack covers the time between reading
    // the clock and the click.
    assertTrue(Math.abs(alarm.triggerAtTime - before - 50 * 60 * 1000) < 5000);
    assertEquals(FormJumpToTimer.class.getName(),
        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    assertEquals("set", new TinyDB(main).GetValue(D.TAG_ALARM_SET));
    assertFalse(main.findViewById(R.id.fragtimerButtonStart).isEnabled());
    // The display follows wall-clock time (the next test sets it through a stored start time), so
    // a real sleep is needed besides the looper advance.
    Thread.sleep(1200);
    idleFor(1000);
    assertEquals("01", text(main, R.id.fragtimerTextViewSecond));
    main.findViewById(R.id.fragtimerButtonStop).performClick();
    // Stop cancels the alarm and stores "unset".
    assertNull(shadowOf(alarms).getNextScheduledAlarm());
    assertEquals("unset", new TinyDB(main).GetValue(D.TAG_ALARM_SET));
    assertTrue(main.findViewById(R.id.fragtimerButtonStart).isEnabled());
  }

  @Test
  public void storedStartResumesWithTimeAndHourlyFee() {
    FormMain main = main(D.ID_TAB_MAP);
    // Each row pairs the whole hours run with the fee shown: 1 for one hour, 2 for two or three, 5
    // for four, and 20 for nine or ten.
    long[][] hoursToFee = {{0, 0}, {1, 1}, {2, 2}, {3, 2}, {4, 5}, {9, 20}, {10, 20}};
    for (long[] row : hoursToFee) {
      // For the row {4, 5}: ((4*60+2)*60+5)*1000 = 14,525,000 ms, shown as 04 hours and 02 minutes
      // with a fee of 5.
      long elapsed = ((row[0] * 60 + 2) * 60 + 5) * 1000;
      new TinyDB(main).StoreValue(D.TAG_START_TIME, System.currentTimeMillis() - elapsed);
      // Opening the tab in each round reads the stored start time anew; going back to the map ends
      // the round.
      main.findViewById(R.id.buttonTimer).performClick();
      idleFor(1000);
      assertEquals(String.format("%02d", row[0]), text(main, R.id.fragtimerTextViewHour));
      assertEquals("02", text(main, R.id.fragtimerTextViewMinute));
      assertEquals(String.valueOf(row[1]), text(main, R.id.fragtimerTextViewFees));
      assertFalse(main.findViewById(R.id.fragtimerButtonStart).isEnabled());
      main.findViewById(R.id.buttonMap).performClick();
    }
    main.findViewById(R.id.buttonTimer).performClick();
    // Reset zeroes the display and stores "0" as the start time.
    main.findViewById(R.id.fragtimerButtonReset).performClick();
    assertEquals("00", text(main, R.id.fragtimerTextViewHour));
    assertEquals("0", text(main, R.id.fragtimerTextViewFees));
    assertEquals("0", new TinyDB(main).GetValue(D.TAG_START_TIME));
  }

  @Test
  public void alarmOpensTimerTabWithNotificationOnlyWhileSet() {
    FormMain main = main(D.ID_TAB_MAP);
    // The alarm flag decides whether FormJumpToTimer forwards to the timer tab.
    new TinyDB(main).StoreValue(D.TAG_ALARM_SET, "set");
    FormJumpToTimer jump = start(FormJumpToTimer.class, new Intent());
    assertTrue(jump.isFinishing());
    Intent next = shadowOf(jump).getNextStartedActivity();
    assertEquals(D.ID_TAB_TIMER, next.getIntExtra("tabid", -1));
    assertTrue(start(FormMain.class, next).getFormFragment(R.id.fragcontainer) instanceof FragTimer);
    // The posted notification opens FormMain.
    Notification posted = shadowOf(main.getSystemService(NotificationManager.class))
        .getAllNotifications().get(0);
    assertEquals(FormMain.class.getName(), shadowOf(posted.contentIntent).getSavedIntent()
        .getComponent().getClassName());
    new TinyDB(main).StoreValue(D.TAG_ALARM_SET, "unset");
    jump = start(FormJumpToTimer.class, new Intent());
    assertTrue(jump.isFinishing());
    // With the flag unset, FormJumpToTimer finishes without starting anything.
    assertNull(shadowOf(jump).getNextStartedActivity());
  }

  @Test
  public void settingsDialogsStoreOnlyValidAnswers() throws Exception {
    FormMain main = main(D.ID_TAB_SETTINGS);
    // Each row lists the button, the value held before, a rejected answer, its error message, and
    // an accepted answer. 499 and 16 lie one past the ranges 500–2500 and 0–15, and 2500 and 15
    // sit on their upper edges.
    Object[][] cases = {
        {R.id.fragsettingsButtonSearchRadius, "700", "499", "请输入500-2500的整数！", "2500"},
        {R.id.fragsettingsButtonUpdateInterval, "0", "16", "请输入0-15的整数！", "15"},
        {R.id.fragsettingsButtonDataPath, D.DEFAULT_DATA_PATH, "sdcard", "请输入有效路径！", "/data/x"}};
    for (Object[] c : cases) {
      // First opening: the answer is rejected. Second opening: the old value is still held, and
      // the boundary answer is accepted. Third opening: the dialog shows the new value.
      main.findViewById((Integer) c[0]).performClick();
      assertEquals(c[1], answer((String) c[2]));
      assertEquals(c[3], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
      main.findViewById((Integer) c[0]).performClick();
      assertEquals(c[1], answer((String) c[4]));
      main.findViewById((Integer) c[0]).performClick();
      assertEquals(c[4], answer((String) c[4]));
    }
    // The bridge returns the stored settings as strings.
    assertEquals("2500", bridge(main, "getSearchRadius"));
    assertEquals("15", bridge(main, "getUpdateInterval"));
    main.findViewById(R.id.fragsettingsCheckBoxLandscape).performClick();
    assertEquals("重启软件后生效！", ShadowToast.getTextOfLatestToast());
    // The landscape choice applies only to a screen created afterwards.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
        main(D.ID_TAB_MAP).getRequestedOrientation());
  }

  @Test
  public void settingsShowTheMapVersionOfTheDataPath() throws Exception {
    FormMain main = main(D.ID_TAB_MAP);
    File data = tmp.newFolder();
    new TinyDB(main).StoreValue(D.TAG_DATA_PATH, data.getPath());
    main.findViewById(R.id.buttonSettings).performClick();
    // With no maptile/map_version file in the data path, the settings tab shows the not-downloaded
    // text.
    assertEquals("未下载", text(main, R.id.fragsettingsTVMapVersion));
    new File(data, "maptile").mkdir();
    Files.write(new File(data, "maptile/map_version").toPath(), "20141201".getBytes());
    // A new FormMain reads the version file written above.
    main = main(D.ID_TAB_SETTINGS);
    assertEquals("20141201", text(main, R.id.fragsettingsTVMapVersion));
    main.findViewById(R.id.fragsettingsBtnMapDownload).performClick();
    assertEquals(FormMapDownload.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void moreOpensAboutAndTheLinks() {
    FormMain main = main(D.ID_TAB_MORE);
    main.findViewById(R.id.fragmoreButtonAbout).performClick();
    FormAbout about = start(FormAbout.class, shadowOf(main).getNextStartedActivity());
    // FormAbout's WebView is found by position, as the first child of the content view.
    WebView page = (WebView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
    Object[][] links = {
        {R.id.fragmoreButtonDownloadMap, "http://www.app-host.example/app/localmap.html"},
        {R.id.fragmoreButtonSuggestion, "http://feedback-host.example/m"}};
    // Each link button opens its URL in an outside viewer through ACTION_VIEW.
    for (Object[] link : links) {
      main.findViewById((Integer) link[0]).performClick();
      Intent viewer = shadowOf(main).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, viewer.getAction());
      assertEquals(link[1], viewer.getDataString());
    }
  }

  /** Types the answer into the open text dialog and confirms it; returns what it held. */
  private static String answer(String text) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The dialog's view is the EditText itself.
    EditText input = (EditText) shadowOf(dialog).getView();
    String held = input.getText().toString();
    input.setText(text);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Runs the work the click posted, such as the error dialog for a rejected value.
    idleFor(0);
    return held;
  }
}
