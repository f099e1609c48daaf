// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.os.Handler;
import android.os.Looper;

import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

/**
 * A timer that raises Timer on the main thread every TimerInterval milliseconds while enabled.
 */
public class Clock extends AndroidComponent implements Runnable {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private int interval = 1000;
  private boolean enabled;

  public Clock(ComponentContainer container) {
    super(container);
  }

  public static long SystemTime() {
    return System.currentTimeMillis();
  }

  public void TimerInterval(int interval) {
    this.interval = interval;
    restart();
  }

  public void TimerEnabled(boolean enabled) {
    this.enabled = enabled;
    restart();
  }

  /** Every timer here keeps firing while its screen is hidden, which is what true asks for. */
  public void TimerAlwaysFires(boolean alwaysFires) {
  }

  private void restart() {
    handler.removeCallbacks(this);
    if (enabled) {
      handler.postDelayed(this, interval);
    }
  }

  @Override
  public void run() {
    handler.postDelayed(this, interval);
    EventDispatcher.dispatchEvent(this, "Timer");
  }
}
