/*
 * Feeds accelerometer readings "x y z" through a pipe that replaces standard input, and checks the
 * steering. A positive x reading must move the ball left by one step per frame, and a negative one
 * must move it right.
 */
package FenvoTra;

import static org.junit.Assert.assertEquals;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.Test;

public class TiltTest {

    @Test
    public void tiltReadingsSteerTheBall() throws Exception {
        // The stand-in accelerometer reads "x y z" lines from standard input.
        PipedOutputStream tilt = new PipedOutputStream();
        // This is set before the game starts, so that the sensor reader, which opens System.in
        // once the game sets its listener, reads this pipe.
        System.setIn(new PipedInputStream(tilt));
        Game game = Emulator.play(Emulator.menu(Emulator.startStill()));
        Emulator.frames(game, 1);
        int x = game.Player.x;

        tilt.write("1 0 0\n".getBytes());
        tilt.flush();
        // The reading arrives on the reader thread; waiting until game.acx holds it keeps the next
        // frame from using the old value.
        waitForTilt(game, 1);
        Emulator.frames(game, 1);
        assertEquals(x - M.xInc * game.speed, game.Player.x);

        tilt.write("-1 0 0\n".getBytes());
        tilt.flush();
        waitForTilt(game, -1);
        Emulator.frames(game, 2);
        // Starting from x - step, two frames to the right end at x + step.
        assertEquals(x + M.xInc * game.speed, game.Player.x);
    }

    static void waitForTilt(Game game, float acx) throws InterruptedException {
        // Polls up to 50 × 20 ms = 1 s and does not fail on timeout; the position assertion that
        // follows does.
        for (int i = 0; i < 50 && game.acx != acx; i++) {
            Thread.sleep(20);
        }
    }
}
