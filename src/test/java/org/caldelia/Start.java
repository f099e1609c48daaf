package org.caldelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import apphost.AppHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The start, not a test: `mvn test -Dtest=Start`. Robolectric is the host: the app is launched
 * from the activity that the manifest names as launcher, with the app host's stand-in serving
 * stubs/host; the splash clock is let fire, and what a user would then see is printed.
 */
public class Start extends AppCase {
  @Test
  public void start() throws Exception {
    HttpServer host = AppHost.start(new File("stubs/host"));
    try {
      Context app = RuntimeEnvironment.getApplication();
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      Activity shown = open(launch);
      System.out.println("launched: " + shown.getClass().getSimpleName());
      Thread.sleep(500);
      idleFor(2000);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      Intent next = shadowOf(shown).getNextStartedActivity();
      if (dialog != null && dialog.isShowing()) {
        System.out.println("dialog: " + shadowOf(dialog).getMessage());
      } else if (next != null && next.getComponent() != null) {
        shown = open(next);
        System.out.println("screen: " + shown.getClass().getSimpleName());
      }
      if (shown instanceof FormMain) {
        FormMain main = (FormMain) shown;
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
          if (background(main, TAB_BUTTONS[i]) == TAB_ACTIVE[i]) {
            System.out.println("tab: " + ((Button) main.findViewById(TAB_BUTTONS[i])).getText()
                + " (" + main.getResources().getResourceEntryName(TAB_BUTTONS[i]) + ")");
          }
        }
        WebView map = main.findViewById(R.id.webViewMap);
        if (map.getVisibility() == View.VISIBLE) {
          System.out.println("map page: " + shadowOf(map).getLastLoadedUrl());
        }
      }
    } finally {
      host.stop(0);
    }
  }

  /** Starts the activity that the intent names, as the host does. */
  private static Activity open(Intent intent) throws ClassNotFoundException {
    return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
        intent);
  }
}
