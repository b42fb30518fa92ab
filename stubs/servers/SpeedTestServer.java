// Replacement for the speed-test host (speedtest.net legacy paths): client config, a server list pointing at itself, download payloads of the requested size, upload.php.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpeedTestServer {
  private static final Pattern RANDOM = Pattern.compile("/speedtest/random(\\d+)x(\\d+)\\.jpg");

  private SpeedTestServer() {}

  /** Listens on 127.0.0.1 on a free port; returns the port. */
  public static int start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", SpeedTestServer::handle);
    server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "speedtest-server"); t.setDaemon(true); return t; }));
    server.start();
    return server.getAddress().getPort();
  }

  private static void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    String host = ex.getRequestHeaders().getFirst("Host");
    String client = ex.getRemoteAddress().getAddress().getHostAddress();
    Matcher random = RANDOM.matcher(path);
    if (path.equals("/speedtest-config.php") || path.equals("/api/android/config.php")) {
      // Sends only a client element with fixed zero coordinates; the speedtest.net config also
      // carries download, upload and server-config settings.
      send(ex, 200, "<settings><client ip=\"" + client + "\" lat=\"0\" lon=\"0\" isp=\"" + PublicIpServer.isp(client) + "\"/></settings>");
    } else if (path.equals("/speedtest-servers-static.php")) {
      send(ex, 200, "<settings><servers><server url=\"http://" + host + "/speedtest/upload.php\" lat=\"0\" lon=\"0\" name=\""
          + ex.getLocalAddress().getHostName() + "\" country=\"This machine\" cc=\"--\" sponsor=\"Replacement server "
          + ex.getLocalAddress().getPort() + "\" id=\"1\" host=\"" + host + "\"/></servers></settings>");
    } else if (random.matches()) {
      long size = Long.parseLong(random.group(1)) * Long.parseLong(random.group(2));
      ex.getResponseHeaders().set("Content-Type", "image/jpeg");
      ex.sendResponseHeaders(200, size);
      // The body is all zero bytes, width times height of them, not a JPEG image like the
      // speedtest.net random files; for example, random350x350.jpg sends 122500 bytes.
      byte[] chunk = new byte[64 * 1024];
      try (OutputStream os = ex.getResponseBody()) {
        for (long left = size; left > 0; left -= chunk.length) os.write(chunk, 0, (int) Math.min(chunk.length, left));
      } catch (IOException closedByClient) {
      }
    } else if (path.equals("/speedtest/upload.php") && ex.getRequestMethod().equals("POST")) {
      long size = 0;
      byte[] buf = new byte[64 * 1024];
      try (InputStream in = ex.getRequestBody()) {
        for (int n; (n = in.read(buf)) > 0; ) size += n;
      }
      send(ex, 200, "size=" + size);
    } else {
      send(ex, 404, "not found: " + path);
    }
  }

  private static void send(HttpExchange ex, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.sendResponseHeaders(code, bytes.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
  }
}
