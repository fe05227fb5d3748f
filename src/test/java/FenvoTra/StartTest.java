package FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {

    @Test
    public void logoThenStartAdThenSkipOpensMenu() throws Exception {
        Game game = Emulator.start();
        // startApp makes the Game itself the current screen.
        assertSame(game, Display.getDisplay(Emulator.midlet).getCurrent());
        // The game begins on screen 10, the logo.
        assertEquals(10, M.GameScreen);

        // Ten seconds of logo and splash, then the start ad, all drawn by the game's own loop.
        game.time.startTime -= 10000;
        Emulator.waitFor(11);

        // Skip, bottom right; the release must not also press the menu's Exit button under it.
        game.pointerReleased(game.mMaxX - 2, game.mMaxY - 2);
        assertEquals(0, M.GameScreen);
    }
}
