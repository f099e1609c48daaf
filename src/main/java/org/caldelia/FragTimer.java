/*
 * A running timer with a fee counter: it counts the time since Start and shows hours, minutes,
 * seconds and a fee worked out from whole hours. $define builds the widgets and sends events to
 * dispatchEvent, which calls the handler that matches the component and event. Start saves its
 * start time in TinyDB and sets a wake alarm fifty minutes later, Stop clears both, and Reset
 * stops the timer and zeroes the labels. On initialization the saved start time is read back, so a
 * count in progress carries on.
 */
package org.caldelia;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.AlarmScheduler;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Button;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Clock;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Convert;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.FormFragment;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Label;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Notifier;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.TinyDB;
import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

public class FragTimer extends FormFragment implements HandlesEventDispatching {

  private Clock clock;
  private TinyDB db;
  private Notifier note;
  private Button btnStart;
  private Button btnStop;
  private Button btnReset;
  private Label lblHour;
  private Label lblMinute;
  private Label lblSecond;
  private Label lblFees;
  private AlarmScheduler scheduler;
  /**
   * Clock.SystemTime value taken when Start was pressed, or 0 while stopped; the same value is
   * kept in TinyDB under D.TAG_START_TIME.
   */
  private long startTime;

  @Override
  public void $define() {
    setContentView(R.layout.fragtimer);
    clock = new Clock(this);
    db = new TinyDB(this);
    note = new Notifier(this);
    scheduler = new AlarmScheduler(this);
    btnStart = new Button(this, R.id.fragtimerButtonStart);
    btnStop = new Button(this, R.id.fragtimerButtonStop);
    btnReset = new Button(this, R.id.fragtimerButtonReset);
    lblHour = new Label(this, R.id.fragtimerTextViewHour);
    lblMinute = new Label(this, R.id.fragtimerTextViewMinute);
    lblSecond = new Label(this, R.id.fragtimerTextViewSecond);
    lblFees = new Label(this, R.id.fragtimerTextViewFees);

    // The clock stays off until Start or a restored run turns it on; its 1000 ms interval gives
    // one display update per second.
    clock.TimerEnabled(false);
    clock.TimerAlwaysFires(true);
    clock.TimerInterval(1000);

    EventDispatcher.registerEventForDelegation(this, "ScreenInitialization",
        "Initialize");
    EventDispatcher.registerEventForDelegation(this, "ClockTimer", "Timer");
    EventDispatcher.registerEventForDelegation(this, "ButtonClick", "Click");
    EventDispatcher
        .registerEventForDelegation(this, "CheckBoxChanged", "Changed");
  }

  public boolean dispatchEvent(Component component, String componentId,
      String eventName, Object[] params) {
    boolean handled = true;
    if (component.equals(this) && eventName.equals("Initialize")) {
      screenInitialized();
    } else if (component.equals(clock) && eventName.equals("Timer")) {
      clockTimer();
    } else if (component.equals(btnReset) && eventName.equals("Click")) {
      btnResetClicked();
    } else if (component.equals(btnStop) && eventName.equals("Click")) {
      btnStopClicked();
    } else if (component.equals(btnStart) && eventName.equals("Click")) {
      btnStartClicked();
    } else {
      // Any other component and event pair returns false, so it is reported as not handled.
      handled = false;
    }
    return handled;
  }

  private void btnStartClicked() {
    // Reset runs Stop first, which cancels any earlier alarm and zeroes the labels; Stop also
    // re-enables Start, which is why Start is disabled after it.
    btnResetClicked();
    btnStart.Enabled(false);
    btnStop.Enabled(true);

    startTime = Clock.SystemTime();
    db.StoreValue(D.TAG_START_TIME, startTime);

    clock.TimerEnabled(true);
    long alarmtime = System.currentTimeMillis() + 50 * 60 * 1000; // 50 minutes
    scheduler.addWakeAlarm("fees", alarmtime, FormJumpToTimer.class, false);
    db.StoreValue(D.TAG_ALARM_SET, "set");
  }

  private void btnStopClicked() {
    btnStart.Enabled(true);
    btnStop.Enabled(false);

    clock.TimerEnabled(false);
    startTime = 0;
    // Saving 0L makes screenInitialized treat the timer as stopped.
    db.StoreValue(D.TAG_START_TIME, 0L);
    scheduler.cancelAlarm("fees");
    db.StoreValue(D.TAG_ALARM_SET, "unset");
  }

  private void btnResetClicked() {
    btnStopClicked();
    lblSecond.Text("00");
    lblMinute.Text("00");
    lblHour.Text("00");
    lblFees.Text("0");
  }

  private void clockTimer() {
    long ms = Clock.SystemTime() - startTime;
    long sec, min, hrs, fees;
    // Example: ms = 3,725,000 gives 3725 s, so sec = 5, min = 62 % 60 = 2 and hrs = (62 - 2) / 60
    // = 1.
    sec = (ms / 1000) % 60;
    min = ((ms / 1000 - sec) / 60) % 60;
    hrs = ((ms / 1000 - sec) / 60 - min) / 60;

    lblSecond.Text(String.format("%02d", sec));
    lblMinute.Text(String.format("%02d", min));
    lblHour.Text(String.format("%02d", hrs));

    // Fees are 0 under one hour, 1 at one hour and 2 at two hours, then rise by 3 per hour from
    // three hours on: 3h gives 2, 4h gives 5 and 9h gives 20.
    if (hrs < 1)
      fees = 0;
    else if (hrs < 2)
      fees = 1;
    else if (hrs < 3)
      fees = 2;
    else
      fees = 2 + (hrs - 3) * 3;

    // The fee is capped here, so from 10h on (23 and above) it shows 20.
    if (fees > 20)
      fees = 20;
    lblFees.Text(String.format("%d", fees));
  }

  private void screenInitialized() {
    // A missing or unreadable value falls back to 0, and the screen then starts in the stopped
    // state.
    startTime = Convert.Long(db.GetValue(D.TAG_START_TIME), 0);
    if (startTime != 0) {
      clock.TimerEnabled(true);
      btnStart.Enabled(false);
    } else {
      clock.TimerEnabled(false);
      btnStop.Enabled(false);
    }
  }

}
