// Replacement for the MAC-vendor lookup service ("GET /api/v2/<mac>"): looks the MAC's first three bytes up in a small OUI table and answers in the JSON shape modelclasses/Router.kt reads (204 when unknown).
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class MacVendorServer {
  /** OUI (6 hex digits) -> company, street, city, country. */
  private static final Map<String, String[]> OUI = Map.of(
    "00000C", new String[] {"Cisco Systems, Inc", "170 West Tasman Drive", "San Jose CA 95134", "UNITED STATES"},
    "00095B", new String[] {"NETGEAR", "350 East Plumeria Drive", "San Jose CA 95134", "UNITED STATES"},
    "0014BF", new String[] {"Cisco-Linksys LLC", "121 Theory Dr.", "Irvine CA 92612", "UNITED STATES"},
    "001A11", new String[] {"Google, Inc.", "1600 Amphitheatre Parkway", "Mountain View CA 94043", "UNITED STATES"},
    "50C7BF", new String[] {"TP-LINK TECHNOLOGIES CO.,LTD.", "Building 24 (floors 1,3,4,5) and 28 (floors1-4)", "Shenzhen Guangdong 518057", "CHINA"},
    "080027", new String[] {"PCS Systemtechnik GmbH", "Langenfelder Strasse 9", "Muenchen 81379", "GERMANY"},
    "A42BB0", new String[] {"TP-LINK TECHNOLOGIES CO.,LTD.", "Building 24 (floors 1,3,4,5) and 28 (floors1-4)", "Shenzhen Guangdong 518057", "CHINA"});

  private MacVendorServer() {}

  /** Listens on 127.0.0.1 on a free port; returns the port. */
  public static int start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/api/v2/", MacVendorServer::handle);
    server.start();
    return server.getAddress().getPort();
  }

  private static void handle(HttpExchange ex) throws IOException {
    String hex = ex.getRequestURI().getPath().substring("/api/v2/".length()).replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
    String[] v = hex.length() >= 6 ? OUI.get(hex.substring(0, 6)) : null;
    if (v == null) {
      ex.sendResponseHeaders(204, -1);
      ex.close();
      return;
    }
    // Every match is reported as a whole MA-L block, the full 24-bit range from the prefix
    // followed by 000000 to the prefix followed by FFFFFF, with an empty third address line, so
    // smaller MA-M or MA-S registrations under the same prefix are never told apart.
    String oui = hex.substring(0, 6);
    long start = Long.parseLong(oui + "000000", 16);
    long end = Long.parseLong(oui + "FFFFFF", 16);
    String body = "[{\"startHex\":\"" + oui + "000000\",\"endHex\":\"" + oui + "FFFFFF\",\"startDec\":\"" + start
        + "\",\"endDec\":\"" + end + "\",\"company\":\"" + v[0] + "\",\"addressL1\":\"" + v[1] + "\",\"addressL2\":\"" + v[2]
        + "\",\"addressL3\":\"\",\"country\":\"" + v[3] + "\",\"type\":\"MA-L\"}]";
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(200, bytes.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
  }
}
