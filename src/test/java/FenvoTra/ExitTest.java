/*
 * Checks that Fire on Exit, menu button 6, opens the exit ad screen, 12. A touch on Skip at the
 * bottom right must then end the MIDlet, after which MicroEmulator has no context for it.
 */
package FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitAdSkipEndsTheMidlet() throws Exception {
        // Ends the MIDlet's own frame loop, so only this test paints and changes M.GameScreen.
        Emulator.startStill();
        Game game = Emulator.menu();
        game.menuHighlight = 6;
        Emulator.press(game, Canvas.FIRE);
        assertEquals(12, M.GameScreen);
        assertNotNull(MIDletBridge.getMIDletContext(Emulator.midlet));

        game.pointerReleased(game.mMaxX - 2, game.mMaxY - 2);
        assertNull(MIDletBridge.getMIDletContext(Emulator.midlet));
    }
}
