/*
 * Base class for the Robolectric tests. Subclasses start screens, drive the main looper's clock,
 * and read back views, backgrounds and loaded URLs. host() writes files into a JUnit temporary
 * folder and starts AppHost on it, keeping the server in a field so the @After method stops it
 * after each test. Waiting alternates real sleeps with draining the main looper, because results
 * from other threads arrive as posted messages.
 */
package org.caldelia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import apphost.AppHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the host's part of starting screens, waiting, and the app host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
  /**
   * Runs parallel to TAB_ACTIVE: TAB_ACTIVE[i] is the drawable that button i shows while its tab
   * is selected, and i is the tab index the tests use.
   */
  static final int[] TAB_BUTTONS =
      {R.id.buttonMap, R.id.buttonTimer, R.id.buttonSettings, R.id.buttonMore};
  static final int[] TAB_ACTIVE = {R.drawable.button_map_active, R.drawable.button_timer_active,
      R.drawable.button_setup_active, R.drawable.button_more_active};
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Set by host() and read by stopHost after each test.
   */
  HttpServer host;

  @After
  public void stopHost() {
    if (host != null) {
      // A delay of 0 closes the listener without waiting for open exchanges.
      host.stop(0);
    }
  }

  /** Starts the app host's stand-in on a folder of the given name/content pairs. */
  File host(String... files) throws Exception {
    File folder = tmp.newFolder();
    // Arguments come in name/content pairs, so the count must be even; host("a.txt", "1") writes
    // one file, a.txt, holding "1".
    for (int i = 0; i < files.length; i += 2) {
      Files.write(new File(folder, files[i]).toPath(), files[i + 1].getBytes("UTF-8"));
    }
    // AppHost also points the JVM's http proxy properties at this server, which is how the app's
    // HTTP requests reach it.
    host = AppHost.start(folder);
    return folder;
  }

  static <T extends Activity> T start(Class<T> form, Intent intent) {
    // setup() runs create, start, post-create, resume and visible, so the returned activity
    // already has its views.
    return Robolectric.buildActivity(form, intent).setup().get();
  }

  static FormMain main(int tab) {
    // FormMain reads the "tabid" int extra to choose the screen it opens on.
    return start(FormMain.class, new Intent().putExtra("tabid", tab));
  }

  static void idleFor(long ms) {
    // Moves the looper clock forward by ms and runs every message due by then, so delayed posts
    // fire without real waiting.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Runs the main thread's messages until the condition holds, for work on other threads. */
  static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 500 rounds of 10 ms (about five seconds of real time) give other threads time to
    // post before each drain.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Fails the test if the condition still does not hold after the last round.
    assertTrue(condition.getAsBoolean());
  }

  static int background(Activity form, int buttonId) {
    // Returns the drawable resource the background was inflated from, for comparison with
    // TAB_ACTIVE.
    return shadowOf(form.findViewById(buttonId).getBackground()).getCreatedFromResId();
  }

  static String text(Activity form, int id) {
    return ((TextView) form.findViewById(id)).getText().toString();
  }

  static String loaded(Activity form, int webViewId) {
    // Only the latest loadUrl is kept, so a later javascript: URL replaces the page URL.
    return shadowOf((WebView) form.findViewById(webViewId)).getLastLoadedUrl();
  }

  /** Calls a method of the object that FormMain gives its pages as "caldelia". */
  static Object bridge(FormMain main, String method, Object... args) throws Exception {
    Object gate = shadowOf((WebView) main.findViewById(R.id.webViewMap))
        .getJavascriptInterface("caldelia");
    // Matches by name only and takes the first public method with that name; the arguments must
    // fit its parameters.
    for (Method m : gate.getClass().getMethods()) {
      if (m.getName().equals(method)) {
        m.setAccessible(true);
        Object result = m.invoke(gate, args);
        // Drains the looper so that posted dialogs, toasts and loadUrl calls exist before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
      }
    }
    throw new NoSuchMethodException(method);
  }
}
