// Stand-in for the app host (www.app-host.example): a small HTTP server on this machine that
// serves the files of one folder, reached through the JVM's HTTP proxy setting so that the app's
// URLs stay as they are.
package apphost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class AppHost {
  private AppHost() {
  }

  /**
   * Serves the folder's files by the last part of the requested path (/app/appver.txt is
   * appver.txt), 404 for the rest, and points http.proxyHost / http.proxyPort at itself.
   */
  public static HttpServer start(final File folder) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
      byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
      exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    System.setProperty("http.proxyHost", server.getAddress().getHostString());
    System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    return server;
  }
}
