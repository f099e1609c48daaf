// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class FileUtil {
  private FileUtil() {
  }

  public static String loadFileAsString(String path) throws IOException {
    return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
  }

  /** Saves what the URL answers to the file; an HTTP error throws. */
  public static void downloadUrlToFile(String url, String path) throws IOException {
    try (InputStream in = new URL(url).openStream()) {
      Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
