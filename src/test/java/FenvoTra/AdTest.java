/*
 * Starts the local AdServer on a free port and points this JVM's HTTP proxy at it, so the game's
 * requests for the ad host are answered there. It then starts the MIDlet once for all tests. The
 * tests check the downloaded banner and its click link, the string splitter, and that a failed
 * request throws IOException.
 */
package FenvoTra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;

public class AdTest {

    static Game game;

    @BeforeClass
    public static void startAdServerThenGame() throws Exception {
        // Port 0 lets the system choose a free port, and the port actually bound is read back from
        // the server's address for the proxy setting.
        HttpServer server = AdServer.start(0);
        // The proxy is set before Emulator.start, because startApp begins the ad download on a
        // thread of its own and could otherwise connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        game = Emulator.start();
    }

    @Test
    public void startDownloadsTheZonesAdAndItsLink() throws Exception {
        // The download runs on its own thread, so this polls up to 50 × 100 ms = 5 s before
        // checking.
        for (int i = 0; i < 50 && game.downloadedAd == null; i++) {
            Thread.sleep(100);
        }
        // 240 is the width of the banner that AdServer draws.
        assertEquals(240, game.downloadedAd.getWidth());
        assertEquals("http://www.aditute.com/openx-server/www/delivery/ck.php?zoneid=" + game.ZONEID, game.outgoing);
    }

    @Test
    public void splitKeepsEachPieceAfterADelimiter() {
        // Text before the first delimiter is dropped, an empty piece between two delimiters is
        // kept, and input with no delimiter gives an empty array.
        assertArrayEquals(new String[] {"a", "b", "c"}, game.split("x'a'b'c", "'"));
        assertArrayEquals(new String[] {"", "b"}, game.split("''b", "'"));
        assertArrayEquals(new String[0], game.split("none", "'"));
    }

    @Test
    public void aFailedRequestThrows() {
        try {
            // AdServer answers 404 for any path other than the zone page and the banner.
            game.getDataFromUrl("http://www.aditute.com/openx-server/www/missing");
            fail();
        } catch (IOException expected) {
        }
    }
}
