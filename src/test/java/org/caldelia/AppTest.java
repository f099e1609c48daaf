package org.caldelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  @Test
  public void launcherOpensMapTab() throws Exception {
    FormSplash splash = Robolectric.buildActivity(FormSplash.class).setup().get();
    Thread.sleep(500);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(FormMain.class.getName(), next.getComponent().getClassName());
    FormMain main = Robolectric.buildActivity(FormMain.class, next).setup().get();
    WebView map = main.findViewById(R.id.webViewMap);
    assertEquals("file:///android_asset/map.html", shadowOf(map).getLastLoadedUrl());
  }
}
