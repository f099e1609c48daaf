/*
 * Tests FormMain's start-up and tab switching, the back-key handling of FormMain and FormLoading,
 * and the options menus. The tests drive Robolectric's looper clock and then read view states. The
 * splash test also serves a version file through AppCase.host, so the splash's version check gets
 * an answer.
 */
package org.caldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.TinyDB;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** Start, tabs, exit and menus. */
public class AppTest extends AppCase {
  /**
   * One key-down event is reused for every back press, and onKeyDown is called directly with it.
   */
  private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

  @Test
  public void launcherOpensMapTabOnceItsClockFires() throws Exception {
    // Serves the same version string that MapPageTest finds in about.html, so nothing newer is
    // reported and only the splash clock decides.
    host("appver.txt", "2014112901\n");
    FormSplash splash = start(FormSplash.class, new Intent());
    // A real sleep gives work running off the main thread time to answer before the looper is
    // advanced.
    Thread.sleep(300);
    // After 1 s of looper time nothing has started; after 2 s the next screen has. This puts the
    // splash delay between 1 and 2 seconds.
    idleFor(1000);
    assertNull(shadowOf(splash).getNextStartedActivity());
    idleFor(1000);
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertTrue(splash.isFinishing());
    FormMain main = start(FormMain.class, next);
    assertEquals("file:///android_asset/map.html", loaded(main, R.id.webViewMap));
    assertEquals(View.VISIBLE, main.findViewById(R.id.webViewMap).getVisibility());
    assertEquals(R.drawable.button_map_active, background(main, R.id.buttonMap));
  }

  @Test
  public void eachTabButtonShowsItsViewAndMarksItself() {
    FormMain main = main(D.ID_TAB_MAP);
    Class<?>[] fragments = {null, FragTimer.class, FragSettings.class, FragMore.class};
    // Visits tabs 1, 2, 3, 0 and then 2 again, so each button is clicked coming from a different
    // tab, including a return from the map.
    for (int tab : new int[] {1, 2, 3, 0, 2}) {
      main.findViewById(TAB_BUTTONS[tab]).performClick();
      Object shown = main.getFormFragment(R.id.fragcontainer);
      // Tab 0 has no fragment because the map is a WebView in the activity, so the expected class
      // there is null.
      assertEquals(fragments[tab], shown == null ? null : shown.getClass());
      assertEquals(tab == 0, main.findViewById(R.id.webViewMap).getVisibility() == View.VISIBLE);
      assertEquals(tab != 0, main.findViewById(R.id.fragcontainer).getVisibility() == View.VISIBLE);
      for (int b = 0; b < 4; b++) {
        assertEquals(b == tab, background(main, TAB_BUTTONS[b]) == TAB_ACTIVE[b]);
      }
    }
  }

  @Test
  public void tabidExtraPicksFirstTabAndStoredOrientationApplies() {
    FormMain portrait = main(D.ID_TAB_MAP);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());
    // The orientation is read when a screen is created, so only the second FormMain sees the
    // stored landscape value.
    new TinyDB(portrait).StoreValue(D.TAG_SCREEN_ORIENTATION, "landscape");
    FormMain main = main(D.ID_TAB_SETTINGS);
    assertTrue(main.getFormFragment(R.id.fragcontainer) instanceof FragSettings);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
  }

  @Test
  public void backTwiceWithinTwoSecondsExits() throws Exception {
    FormMain main = main(D.ID_TAB_MAP);
    // Allows every permission except exit, which it turns into an exception. The app's exit is
    // detected without ending the test JVM.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {
      }

      @Override
      public void checkExit(int status) {
        throw new SecurityException("exit");
      }
    });
    try {
      assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
      assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
      // Waiting past two seconds makes the next press count as a first press again, so it only
      // shows the toast.
      Thread.sleep(2100);
      main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
      assertFalse(main.isFinishing());
      // This press comes within two seconds of the previous one, so the app exits; reaching the
      // next line means it did not.
      main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
      throw new AssertionError("no exit");
    } catch (SecurityException exited) {
      assertTrue(main.isFinishing());
    } finally {
      // Restored in finally so that later tests do not run under the exit-blocking manager.
      System.setSecurityManager(null);
    }
  }

  @Test
  public void loadingSwallowsBack() {
    FormLoading loading = start(FormLoading.class, new Intent().putExtra("LoadingHint", "稍候"));
    // True means the key was consumed, and the screen stays open.
    assertTrue(loading.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
    assertFalse(loading.isFinishing());
  }

  @Test
  public void optionsMenusAreEmpty() {
    Activity[] forms = {main(D.ID_TAB_MAP), start(FormSplash.class, new Intent()),
        start(FormLoading.class, new Intent()), start(FormMapDownload.class, new Intent())};
    for (Activity form : forms) {
      RoboMenu menu = new RoboMenu(form);
      // The menu starts with one item, so an empty menu afterwards shows that onCreateOptionsMenu
      // clears it and still returns true.
      menu.add("x");
      assertTrue(form.onCreateOptionsMenu(menu));
      assertEquals(0, menu.size());
    }
  }
}
