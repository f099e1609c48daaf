/*
 * Tests FormMain's map and route WebViews and the JavaScript object it registers as "caldelia".
 * Its methods are called through AppCase.bridge, and each check reads the last URL a WebView
 * loaded, since the app answers a page by loading javascript: URLs. Location fixes come from
 * Robolectric's LocationManager shadow. Timeouts and periodic sending are driven by advancing the
 * looper clock.
 */
package org.caldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

/** FormMain's map and route pages and the bridge "caldelia" that it gives them. */
public class MapPageTest extends AppCase {
  private static final String MAP = "file:///android_asset/map.html";

  @Test
  public void changedFixesReachBothPagesWithTheNetworkFixStandingIn() throws Exception {
    // Built directly instead of through main(), so the controller is kept for destroy() at the
    // end.
    ActivityController<FormMain> screen = Robolectric.buildActivity(FormMain.class).setup();
    FormMain main = screen.get();
    LocationManager locations = main.getSystemService(LocationManager.class);
    // This network fix arrives before startLoc, and it is what the page gets later when a GPS
    // reading is rejected.
    shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 29.1, 30));
    bridge(main, "startLoc");
    shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 29.2, 5));
    idleFor(2000);
    // Latitude and longitude are sent as quoted strings and accuracy as a float, so 5 becomes 5.0.
    String gps = "javascript:RedrawCurrPoint(\"29.2\",\"119.6\",5.0);";
    assertEquals(gps, loaded(main, R.id.webViewMap));
    // The route page receives the same call as the map.
    assertEquals(gps, loaded(main, R.id.webViewRoute));
    // A sensor reading between -1 and 1 counts as no fix.
    shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 0.5, 7));
    idleFor(2000);
    // The GPS reading of 0.5 is rejected, so the page gets the stored network fix: 29.1 with
    // accuracy 30.
    String network = "javascript:RedrawCurrPoint(\"29.1\",\"119.6\",30.0);";
    assertEquals(network, loaded(main, R.id.webViewMap));
    // An unchanged fix sends nothing, and coming back to the map does not load the page again.
    main.findViewById(R.id.buttonTimer).performClick();
    main.findViewById(R.id.buttonMap).performClick();
    idleFor(2000);
    assertEquals(network, loaded(main, R.id.webViewMap));
    // After stopLoc a new GPS fix is not passed on, and the map keeps its last call.
    bridge(main, "stopLoc");
    shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 29.3, 5));
    idleFor(2000);
    assertEquals(network, loaded(main, R.id.webViewMap));
    // Leaving the screen lets go of both providers.
    screen.destroy();
    assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
  }

  @Test
  public void routeGetsTheStoredNumbersAndReturnsToMap() throws Exception {
    FormMain main = main(D.ID_TAB_MAP);
    // The first longitude has a leading space and the last one, "abc", is not a number. getRoute
    // below shows the first trimmed and the second sent as null, while "walk" does not appear in
    // the call.
    bridge(main, "showRoute", "29.1", " 119.6", "29.2", "abc", "walk");
    assertEquals("file:///android_asset/route.html", loaded(main, R.id.webViewRoute));
    assertEquals(View.VISIBLE, main.findViewById(R.id.webViewRoute).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.webViewMap).getVisibility());
    bridge(main, "getRoute");
    assertEquals("javascript:calcRoute(29.1,119.6,29.2,null)", loaded(main, R.id.webViewRoute));
    // With getRoute already called, 30 s of looper time raises no timeout toast.
    idleFor(30000);
    assertNull(ShadowToast.getTextOfLatestToast());
    bridge(main, "retToMap");
    // Returning to the map blanks the route page.
    assertEquals("about:blank", loaded(main, R.id.webViewRoute));
    assertEquals(View.VISIBLE, main.findViewById(R.id.webViewMap).getVisibility());
  }

  @Test
  public void routeTimeoutAlertsClosesLoadingAndReturns() throws Exception {
    FormMain main = main(D.ID_TAB_MAP);
    bridge(main, "showLoading", "正在获取路线…");
    // The loading screen is built from the intent that showLoading started, which carries the hint
    // text.
    FormLoading loading = start(FormLoading.class, shadowOf(main).getNextStartedActivity());
    assertEquals("正在获取路线…", text(loading, R.id.aBLabelLoadingHint));
    bridge(main, "showRoute", "29.1", "119.6", "29.2", "119.7", "walk");
    // The timeout is 30 s: there is no toast at 29 s, and the toast appears at 30 s.
    idleFor(29000);
    assertNull(ShadowToast.getTextOfLatestToast());
    idleFor(1000);
    assertEquals("路线获取超时！", ShadowToast.getTextOfLatestToast());
    assertEquals(View.VISIBLE, main.findViewById(R.id.webViewMap).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.webViewRoute).getVisibility());
    // The loading screen's closing is awaited instead of being checked at once.
    waitUntil(loading::isFinishing);
  }

  @Test
  public void stationInfoReachesThePageEscapedAndFailureAsEmpty() throws Exception {
    // The body holds a single quote and ends in a newline; both appear escaped (as \' and \n) in
    // the call below.
    host("stations.json", "[{\"name\":\"It's\"}]\n");
    FormMain main = main(D.ID_TAB_MAP);
    bridge(main, "fetchStationInfo", "http://www.app-host.example/app/stations.json");
    String call = "javascript:window.caldelia_callback.gotStationInfo(";
    // The fetch answers from off the main thread, so the test waits until the callback URL
    // appears.
    waitUntil(() -> loaded(main, R.id.webViewMap).startsWith(call));
    assertEquals(call + "'[{\"name\":\"It\\'s\"}]\\n')", loaded(main, R.id.webViewMap));
    bridge(main, "fetchStationInfo", "http://www.app-host.example/app/none.json");
    // A 404 reaches the page as an empty string.
    waitUntil(() -> loaded(main, R.id.webViewMap).equals(call + "'')"));
  }

  @Test
  public void pickedPointGoesToThePageByItsIndex() throws Exception {
    FormMain main = main(D.ID_TAB_MAP);
    // Two pairs: "i" holds point indices and "l" holds labels, where "&" splits the name from the
    // distance. Item 1 shows as "B" over "200 米" and picks index 7.
    bridge(main, "showPoints", "[[\"i\",[\"4\",\"7\"]],[\"l\",[\"A&100 米\",\"B&200 米\"]]]");
    AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("B\n200 米", shadowOf(picker).getItems()[1].toString());
    shadowOf(picker).clickOnItem(1);
    idleFor(0);
    assertEquals("javascript:GotoAPoint(7)", loaded(main, R.id.webViewMap));
    // An empty list opens an error dialog instead of a picker.
    bridge(main, "showPoints", "[]");
    assertEquals("出错了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
  }

  @Test
  public void dataIsKeptByTrimmedTagAndBlankTagIgnored() throws Exception {
    FormMain main = main(D.ID_TAB_MAP);
    // An unknown tag reads as the empty string.
    assertEquals("", bridge(main, "getData", D.TAG_POINTSDB));
    bridge(main, "saveData", " " + D.TAG_POINTSDB + " ", "[1]");
    bridge(main, "saveData", " ", "x");
    // Tags are trimmed when saved and a blank tag is not stored. The value is read through a new
    // FormMain, so it persists beyond one screen.
    assertEquals("[1]", bridge(main(D.ID_TAB_MAP), "getData", D.TAG_POINTSDB));
    assertEquals("", bridge(main, "getData", " "));
  }

  @Test
  public void messagesNetworkStateAndLayout() throws Exception {
    FormMain main = main(D.ID_TAB_MAP);
    bridge(main, "pushAlert", "无站点");
    assertEquals("无站点", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    bridge(main, "pushPopup", "已刷新");
    assertEquals("已刷新", ShadowToast.getTextOfLatestToast());
    assertEquals(true, bridge(main, "isNetConnected"));
    // With no active network, isNetConnected returns false.
    shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    assertEquals(false, bridge(main, "isNetConnected"));
    bridge(main, "fixbug");
    // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
    assertEquals(-1, main.findViewById(R.id.webViewMap).getLayoutParams().height);
  }

  @Test
  public void onlyTheAppsPagesOpenInside() {
    FormMain main = main(D.ID_TAB_MAP);
    for (int id : new int[] {R.id.webViewMap, R.id.webViewRoute}) {
      WebView view = main.findViewById(id);
      WebViewClient client = shadowOf(view).getWebViewClient();
      // The asset page stays in the view. Any other URL returns true and goes to an outside viewer
      // through ACTION_VIEW.
      assertFalse(client.shouldOverrideUrlLoading(view, MAP));
      assertTrue(client.shouldOverrideUrlLoading(view, "http://example.com/a"));
      Intent viewer = shadowOf(main).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, viewer.getAction());
      assertEquals("http://example.com/a", viewer.getDataString());
    }
  }

  @Test
  public void pagesArePackaged() throws Exception {
    // Each asset must contain a marker: the functions that the Java side calls through javascript:
    // URLs, and the version text in the about page.
    String[][] pages = {{"map.html", "RedrawCurrPoint"}, {"route.html", "calcRoute"},
        {"about.html", "2014112901"}, {"geo.js", "geoDistance"}};
    for (String[] page : pages) {
      try (InputStream in = main(D.ID_TAB_MAP).getAssets().open(page[0])) {
        assertTrue(new String(in.readAllBytes(), "UTF-8").contains(page[1]));
      }
    }
  }

  /**
   * Longitude is fixed at 119.6 and the time is set to now, so fixes differ only by provider,
   * latitude and accuracy.
   */
  private static Location fix(String provider, double lat, float accuracy) {
    Location location = new Location(provider);
    location.setLatitude(lat);
    location.setLongitude(119.6);
    location.setAccuracy(accuracy);
    location.setTime(System.currentTimeMillis());
    return location;
  }
}
