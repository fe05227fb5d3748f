/*
 * Stand-in for the ad server that Game.ADNetworkLoad() asks. The game's JVM reaches it through its
 * HTTP proxy setting (http.proxyHost/http.proxyPort), so each request comes with its full URL.
 * It answers the zone's ad page (delivery/afr.php?zoneid=Z) and the banner that page names;
 * anything else is 404. Usage: java adserver.AdServer PORT
 */
package adserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AdServer {

    static final String PREFIX = "http://www.aditute.com/openx-server/www/";
    static final String BANNER = "images/banner.png";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                String query = uri.getQuery() == null ? "" : uri.getQuery();
                byte[] body = new byte[0];
                int status = 404;
                if (uri.getPath().endsWith("/openx-server/www/delivery/afr.php") && query.startsWith("zoneid=")) {
                    String zone = query.substring("zoneid=".length()).split("&")[0];
                    body = ("<html><body><a href='" + PREFIX + "delivery/ck.php?zoneid=" + zone + "' target='_blank'>"
                            + "<img src='" + PREFIX + BANNER + "' border='0' alt=''></a></body></html>").getBytes("ISO-8859-1");
                    exchange.getResponseHeaders().set("Content-Type", "text/html");
                    status = 200;
                } else if (uri.toString().equals(PREFIX + BANNER)) {
                    body = banner();
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    status = 200;
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    // A flat orange placeholder, unlike the bundled grey add0.jpg.
    static byte[] banner() throws IOException {
        BufferedImage image = new BufferedImage(240, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 240, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
