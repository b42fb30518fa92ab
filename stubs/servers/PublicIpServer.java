// Replacement for the public IP/ISP service (ip-api style "GET /json[/<ip>]"): answers with the caller's address and the ISP of its range from a small table.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class PublicIpServer {
  /** CIDR range, ISP name. */
  private static final String[][] RANGES = {
    {"127.0.0.0/8", "Loopback (this machine)"},
    {"10.0.0.0/8", "Private network"},
    {"172.16.0.0/12", "Private network"},
    {"192.168.0.0/16", "Private network"},
    {"8.8.8.0/24", "Google LLC"},
    {"1.1.1.0/24", "Cloudflare, Inc."},
  };

  private PublicIpServer() {}

  /** Listens on 127.0.0.1 on a free port; returns the port. */
  public static int start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/json", PublicIpServer::handle);
    server.start();
    return server.getAddress().getPort();
  }

  static String isp(String ip) {
    long addr = toLong(ip);
    for (String[] r : RANGES) {
      String[] cidr = r[0].split("/");
      int bits = Integer.parseInt(cidr[1]);
      long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
      if ((addr & mask) == (toLong(cidr[0]) & mask)) return r[1];
    }
    return "Unknown ISP";
  }

  private static long toLong(String ip) {
    long v = 0;
    for (String part : ip.split("\\.")) v = (v << 8) | Integer.parseInt(part);
    return v;
  }

  private static void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    String ip = path.startsWith("/json/") ? path.substring(6) : ex.getRemoteAddress().getAddress().getHostAddress();
    String body;
    int code = 200;
    // Private and loopback addresses succeed here with a name from RANGES, where ip-api answers
    // status fail; a success carries only query and isp, not ip-api's location fields.
    if (ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
      body = "{\"status\":\"success\",\"query\":\"" + ip + "\",\"isp\":\"" + isp(ip) + "\"}";
    } else {
      body = "{\"status\":\"fail\",\"message\":\"invalid query\",\"query\":\"" + ip.replace("\"", "") + "\"}";
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(code, bytes.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
  }
}
