// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Zip {
  private Zip() {
  }

  /** Extracts every entry of the zip file into the folder; false when it can't be read. */
  public static boolean Unzip(String zipPath, String folder) {
    try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
        File target = new File(folder, entry.getName());
        if (entry.isDirectory()) {
          target.mkdirs();
        } else {
          target.getParentFile().mkdirs();
          Files.copy(zip, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
