/*
 * Uses the MIDlet's own Game with its frame loop running, and watches the frame counter to tell
 * whether frames are still painted. Soft key -6 pauses and resumes play. Losing the screen pauses,
 * and a touch resumes. Soft key -7 then leaves play for screen 4.
 */
package FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest {

    @Test
    public void pauseStopsTheFrameLoopAndResumeRestartsIt() throws Exception {
        // The MIDlet's own Game and frame loop, into play.
        Game game = Emulator.start();
        // Moving the start time back 10 s ends the logo and splash at once, so the loop reaches
        // the start ad, screen 11.
        game.time.startTime -= 10000;
        Emulator.waitFor(11);
        game.keyPressed(-7);
        Emulator.press(game, Canvas.FIRE);
        Emulator.waitFor(1);

        game.keyPressed(-6);
        assertFramesStopped(game);
        game.keyPressed(-6);
        assertFramesRun(game);

        // Losing the screen pauses; the next touch anywhere resumes.
        game.hideNotify();
        assertFramesStopped(game);
        game.pointerPressed(game.mMaxX / 2, game.mMaxY / 2);
        assertFramesRun(game);

        game.keyPressed(-7);
        assertEquals(4, M.GameScreen);
    }

    static void assertFramesStopped(Game game) throws InterruptedException {
        // The first second lets the loop come to rest; after that, the counter must not change
        // over a further 300 ms.
        Thread.sleep(1000);
        int counter = game.counter;
        Thread.sleep(300);
        assertEquals(counter, game.counter);
    }

    static void assertFramesRun(Game game) throws InterruptedException {
        int counter = game.counter;
        // Polls up to 40 × 50 ms = 2 s for the counter to move.
        for (int i = 0; i < 40 && game.counter == counter; i++) {
            Thread.sleep(50);
        }
        assertTrue(game.counter != counter);
    }
}
