/*
 * Tests the app's HTTP calls against the local AppHost server: the splash's version check with its
 * dialog and timing, and FormMapDownload fetching, saving and unzipping a map archive. Files are
 * served by name from a temporary folder, so each test controls the answers by what it writes
 * there. One test adds its own handler to delay an answer. Results that arrive from other threads
 * are awaited with waitUntil before the assertions run.
 */
package org.caldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.TinyDB;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** What the app asks of the app host: the splash's version check and the map download. */
public class HostTest extends AppCase {

  @Test
  public void newerVersionStopsTheClockAndAsks() throws Exception {
    // One higher than the version AppTest serves to reach the map, so the splash treats it as
    // newer.
    host("appver.txt", "2014112902");
    // Runs twice, once per dialog button. Each round starts a new splash and waits for a dialog
    // other than the previous round's.
    for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
      AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
      FormSplash splash = start(FormSplash.class, new Intent());
      waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
      AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("有新版本，是否更新？", shadowOf(ask).getMessage());
      assertEquals("版本更新", shadowOf(ask).getTitle());
      // While the question is open, two seconds of looper time start nothing, because the dialog
      // holds back the splash clock.
      idleFor(2000);
      assertNull(shadowOf(splash).getNextStartedActivity());
      ask.getButton(button).performClick();
      idleFor(2000);
      Intent next = shadowOf(splash).getNextStartedActivity();
      // Yes opens the APK link in a viewer and No continues to FormMain; in both cases the splash
      // finishes.
      if (button == AlertDialog.BUTTON_POSITIVE) {
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.app-host.example/app/bike.apk", next.getDataString());
      } else {
        assertEquals(FormMain.class.getName(), next.getComponent().getClassName());
      }
      assertTrue(splash.isFinishing());
    }
  }

  @Test
  public void answerAfterTheClockAsksNothing() throws Exception {
    CountDownLatch clockFired = new CountDownLatch(1);
    host();
    // This context is more specific than AppHost's "/", so requests for this path reach this
    // handler, which blocks until the clock has fired.
    host.createContext("/app/appver.txt", exchange -> {
      try {
        clockFired.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      // Length 10 matches the ten bytes written next.
      exchange.sendResponseHeaders(200, 10);
      exchange.getResponseBody().write("2014112902".getBytes("UTF-8"));
      exchange.close();
    });
    FormSplash splash = start(FormSplash.class, new Intent());
    // The clock fires while the request is still blocked, and the splash finishes without the
    // answer.
    idleFor(2000);
    assertTrue(splash.isFinishing());
    clockFired.countDown();
    // Lets the late answer reach the app before the looper runs; no dialog may appear from it.
    Thread.sleep(500);
    idleFor(0);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void noAnswerGoesStraightOn() throws Exception {
    host();
    // The proxy properties still point at the now closed port, so the version request fails.
    stopHost();
    FormSplash splash = start(FormSplash.class, new Intent());
    Thread.sleep(500);
    idleFor(2000);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(FormMain.class.getName(),
        shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void mapDownloadUnzipsIntoTheDataPath() throws Exception {
    File host = host("mapver.txt", "20141201\n");
    // The archive holds a version file and one tile file, which is a JSON list of [name, value]
    // pairs. The names are out of order, and the lookups below still find the right one.
    Files.write(new File(host, "map20141201.zip").toPath(), zip("maptile/map_version", "20141201",
        "maptile/15/27000.dat", "[[[\"tile15_27000_13001\",\"B\"],[\"tile15_27000_13000\",\"A\"]]]"));
    FormMain main = main(D.ID_TAB_MAP);
    File data = tmp.newFolder();
    // Stored before FormMapDownload starts, so the download lands in this folder.
    new TinyDB(main).StoreValue(D.TAG_DATA_PATH, data.getPath());
    FormMapDownload download = download("下载", "成功！重启生效！");
    // The version shown comes from the served mapver.txt.
    assertEquals("20141201", text(download, R.id.formmapdownloadTVNowVer));
    assertEquals(100, ((ProgressBar) download.findViewById(R.id.formmapdownloadProgressBar1))
        .getProgress());
    assertTrue(new File(data, "map.zip").isFile());
    main.findViewById(R.id.buttonSettings).performClick();
    assertEquals("20141201", text(main, R.id.fragsettingsTVMapVersion));
    // Tile 15/27000/13000 gives "A". An unknown row in a known file, or an unknown file, gives the
    // empty string instead of an error.
    assertEquals("A", bridge(main, "getMapTile", "15", "27000", "13000"));
    assertEquals("", bridge(main, "getMapTile", "15", "27000", "9"));
    assertEquals("", bridge(main, "getMapTile", "15", "1", "9"));
  }

  @Test
  public void missingZipSaysDownloadFailed() throws Exception {
    // Only mapver.txt is served, so the archive request gets a 404.
    host("mapver.txt", "20141202");
    new TinyDB(main(D.ID_TAB_MAP)).StoreValue(D.TAG_DATA_PATH, tmp.newFolder().getPath());
    download("下载", "下载失败!");
  }

  private static FormMapDownload download(String button, String outcome) throws Exception {
    FormMapDownload download = start(FormMapDownload.class, new Intent());
    TextView start = download.findViewById(R.id.formmapdownloadBtnDownload);
    // The button stays disabled until the version request has answered.
    waitUntil(start::isEnabled);
    assertEquals(button, start.getText().toString());
    start.performClick();
    // Waits for the percentage text to show the given outcome, which is either the success text or
    // the failure text.
    waitUntil(() -> text(download, R.id.formmapdownloadTVpercentage).equals(outcome));
    return download;
  }

  private static byte[] zip(String... entries) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      // Entries come in name/content pairs. Closing the stream in try-with-resources writes the
      // zip's directory before toByteArray is called.
      for (int i = 0; i < entries.length; i += 2) {
        zip.putNextEntry(new ZipEntry(entries[i]));
        zip.write(entries[i + 1].getBytes("UTF-8"));
      }
    }
    return bytes.toByteArray();
  }
}
