// Stand-in for the wallpaper site that the app reads (the real one can't be had here): a small HTTP
// server that answers the site's API and image paths from the data file stubs/server/content.tsv.
// Run it by itself with: java -cp target/test-classes contentserver.ContentServer [port] [data file]
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Reads the tab-separated data file into category and wallpaper rows by their first column, then
 * answers /api/<endpoint>/<argument> with JSON built from the row columns: newest and popular
 * lists sort by id or views descending and cut to the argument as a limit, while search and
 * category lists sort by id ascending with no limit. Other paths are matched against known
 * category slugs or wallpaper folder and id pairs and get a generated solid-colour JPEG, not a
 * stored picture; anything unmatched gets 404. startOnce and stop share the static running server.
 */
public final class ContentServer {
  /** The port that site_url names. */
  public static final int PORT = 8731;

  private static final Pattern CATEGORY_IMAGE = Pattern.compile("/app/public/img/category-([^/]+)\\.jpg");
  private static final Pattern WALLPAPER_IMAGE = Pattern.compile("/app/public/img/(thumbnails/)?([^/]+)/(\\d+)\\.jpg");

  static {
    System.setProperty("java.awt.headless", "true");
  }

  private static HttpServer running;

  private final List<String[]> categories = new ArrayList<>();
  private final List<String[]> wallpapers = new ArrayList<>();

  public ContentServer(String dataFile) throws IOException {
    for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
      String[] row = line.split("\t");
      if (row[0].equals("category")) {
        categories.add(row);
      } else if (row[0].equals("wallpaper")) {
        wallpapers.add(row);
      }
    }
  }

  /** Serves the data file on this machine's loopback port, unless a server holds the port already. */
  public static void startOnce() throws IOException {
    try {
      running = new ContentServer("stubs/server/content.tsv").start(PORT);
    } catch (BindException alreadyRunning) {
      // A server from an earlier test class answers on the port.
    }
  }

  /** Stops the server that startOnce started, so that the site can't be reached. */
  public static void stop() {
    running.stop(0);
  }

  public HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", this::handle);
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
    new ContentServer(args.length > 1 ? args[1] : "stubs/server/content.tsv").start(port);
    System.out.println("Content server on http://localhost:" + port + "/");
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getRawPath();
    String[] parts = path.split("/");
    String endpoint = parts.length > 2 && parts[1].equals("api") ? parts[2] : "";
    String argument = parts.length > 3 ? URLDecoder.decode(parts[3], "UTF-8") : "";
    Matcher categoryImage = CATEGORY_IMAGE.matcher(path);
    Matcher wallpaperImage = WALLPAPER_IMAGE.matcher(path);
    switch (endpoint) {
      case "getCategories":
        send(exchange, "application/json", json(categories, this::categoryJson));
        return;
      case "getNewestWallpapers":
        send(exchange, "application/json", json(sorted(w -> true, Comparator.comparingInt(w -> -number(w[1])), argument), this::wallpaperJson));
        return;
      case "getPopularWallpapers":
        send(exchange, "application/json", json(sorted(w -> true, Comparator.comparingInt(w -> -number(w[4])), argument), this::wallpaperJson));
        return;
      case "searchWallpapers":
        String text = argument.toLowerCase(Locale.ROOT);
        send(exchange, "application/json", json(sorted(w -> w[2].toLowerCase(Locale.ROOT).contains(text), Comparator.comparingInt(w -> number(w[1])), ""), this::wallpaperJson));
        return;
      case "getCategoryWallpapers":
        String slug = categories.stream().filter(c -> c[1].equals(argument)).map(c -> c[3]).findFirst().orElse("");
        send(exchange, "application/json", json(sorted(w -> w[3].equals(slug), Comparator.comparingInt(w -> number(w[1])), ""), this::wallpaperJson));
        return;
      case "getWallpaper":
        List<String[]> one = sorted(w -> w[1].equals(argument), Comparator.comparingInt(w -> 0), "");
        if (!one.isEmpty()) {
          send(exchange, "application/json", wallpaperJson(one.get(0)).getBytes(StandardCharsets.UTF_8));
          return;
        }
        break;
      default:
        for (int i = 0; categoryImage.matches() && i < categories.size(); i++) {
          if (categories.get(i)[3].equals(categoryImage.group(1))) {
            send(exchange, "image/jpeg", jpeg(320, 120, Color.getHSBColor(0.6f, 0.25f, 0.3f + 0.2f * i)));
            return;
          }
        }
        if (wallpaperImage.matches() && wallpapers.stream().anyMatch(w -> w[1].equals(wallpaperImage.group(3)) && w[3].equals(wallpaperImage.group(2)))) {
          int id = number(wallpaperImage.group(3));
          boolean thumbnail = wallpaperImage.group(1) != null;
          send(exchange, "image/jpeg", jpeg(thumbnail ? 120 : 360, thumbnail ? 200 : 640, Color.getHSBColor(id * 0.077f, 0.7f, 0.9f)));
          return;
        }
    }
    exchange.sendResponseHeaders(404, -1);
    exchange.close();
  }

  /** The wallpapers that match, in the given order, at most limit of them when a limit is given. */
  private List<String[]> sorted(Predicate<String[]> filter, Comparator<String[]> order, String limit) {
    return wallpapers.stream().filter(filter).sorted(order)
        .limit(limit.isEmpty() ? Long.MAX_VALUE : number(limit)).collect(Collectors.toList());
  }

  private String categoryJson(String[] c) {
    return "{\"id\":" + c[1] + ",\"name\":" + quote(c[2]) + ",\"slug\":" + quote(c[3]) + ",\"description\":" + quote(c[4]) + "}";
  }

  private String wallpaperJson(String[] w) {
    return "{\"id\":" + w[1] + ",\"title\":" + quote(w[2]) + ",\"folder\":" + quote(w[3]) + ",\"views\":" + w[4] + "}";
  }

  private static byte[] json(List<String[]> rows, java.util.function.Function<String[], String> item) {
    return rows.stream().map(item).collect(Collectors.joining(",", "[", "]")).getBytes(StandardCharsets.UTF_8);
  }

  private static String quote(String text) {
    return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  private static int number(String text) {
    return Integer.parseInt(text);
  }

  /** A plain placeholder picture: one solid colour. */
  private static byte[] jpeg(int width, int height, Color color) throws IOException {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D graphics = image.createGraphics();
    graphics.setColor(color);
    graphics.fillRect(0, 0, width, height);
    graphics.dispose();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageIO.write(image, "jpg", bytes);
    return bytes.toByteArray();
  }

  private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
