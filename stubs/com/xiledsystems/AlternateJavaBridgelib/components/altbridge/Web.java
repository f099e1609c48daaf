// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.os.Handler;
import android.os.Looper;

import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP GET off the main thread. The answer raises GotText(url, responseCode, responseType,
 * responseContent) on the main thread; a failure raises ErrorOccurred(this, "Get", errorNumber,
 * message) on the form or fragment that holds it.
 */
public class Web extends AndroidComponent {
  private static final int ERROR_GET = 1101;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private String url;

  public Web(ComponentContainer container) {
    super(container);
  }

  public void Url(String url) {
    this.url = url;
  }

  public void Get() {
    final String target = url;
    new Thread(() -> {
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        int code = connection.getResponseCode();
        InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String content = body == null ? "" : new String(body.readAllBytes(),
            StandardCharsets.UTF_8);
        String type = connection.getContentType();
        handler.post(() -> EventDispatcher.dispatchEvent(this, "GotText", target, code, type,
            content));
      } catch (IOException e) {
        handler.post(() -> EventDispatcher.dispatchEvent(container, "ErrorOccurred", this, "Get",
            ERROR_GET, String.valueOf(e.getMessage())));
      }
    }).start();
  }
}
