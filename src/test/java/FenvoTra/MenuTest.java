/*
 * Drives the menu of a fresh Game that is past the logo, splash and start ad. The MIDlet's own
 * frame loop is ended once for the class. The tests cover highlight moves by key, Fire and Back on
 * the Scores, Help and About screens, touch press against release, and the sound toggle. The sound
 * toggle is checked by recording clip starts through proxied Players.
 */
package FenvoTra;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void startEmulator() throws Exception {
        // Without this, the MIDlet's loop would keep painting and changing M.GameScreen, a static
        // shared by every Game, while these tests run.
        Emulator.startStill();
    }

    @Test
    public void keysMoveTheHighlightWithWrapAround() {
        Game game = Emulator.menu();
        assertEquals(1, game.menuHighlight);
        Emulator.press(game, Canvas.LEFT);
        assertEquals(6, game.menuHighlight);
        Emulator.press(game, Canvas.RIGHT);
        assertEquals(1, game.menuHighlight);
        Emulator.press(game, Canvas.DOWN);
        assertEquals(6, game.menuHighlight);
        Emulator.press(game, Canvas.UP);
        assertEquals(1, game.menuHighlight);
        Emulator.press(game, Canvas.UP);
        assertEquals(2, game.menuHighlight);
    }

    @Test
    public void fireOpensScoresHelpAboutAndBackReturns() {
        Game game = Emulator.menu();
        // Indexed by button number: 3 opens screen 3, 4 opens 9 and 5 opens 8. Entries below 3 are
        // not read.
        int[] screens = {0, 0, 0, 3, 9, 8};
        for (int button = 3; button <= 5; button++) {
            game.menuHighlight = button;
            Emulator.press(game, Canvas.FIRE);
            assertEquals(screens[button], M.GameScreen);
            // One frame of the opened screen is painted, then Fire must return to the menu, screen
            // 0.
            Emulator.frames(game, 1);
            Emulator.press(game, Canvas.FIRE);
            assertEquals(0, M.GameScreen);
        }
        // Back by touch and by soft key -7.
        game.menuHighlight = 4;
        Emulator.press(game, Canvas.FIRE);
        // A touch at the bottom centre acts as Back on screen 9.
        game.pointerReleased(game.mMaxX / 2, game.mMaxY - 2);
        assertEquals(0, M.GameScreen);
        game.menuHighlight = 5;
        Emulator.press(game, Canvas.FIRE);
        game.keyPressed(-7);
        assertEquals(0, M.GameScreen);
    }

    @Test
    public void touchPressHighlightsAndReleaseActs() {
        Game game = Emulator.menu();
        // The Scores button, right of the second row.
        int x = game.playX + 50 + game.mImg_btn.getWidth() / 2;
        // The row's top is 100 px above playY, and half a button height below that gives the
        // centre.
        int y = game.playY - 100 + game.mImg_btn.getHeight() / 2;
        // A press only moves the highlight; the screen changes on release.
        game.pointerPressed(x, y);
        assertEquals(3, game.menuHighlight);
        assertEquals(0, M.GameScreen);
        game.pointerReleased(x, y);
        assertEquals(3, M.GameScreen);
        // A release outside every button does nothing.
        game.pointerReleased(game.mMaxX / 2, 5);
        assertEquals(3, M.GameScreen);
    }

    @Test
    public void soundButtonMutesTheClips() {
        // The lead-in clip, then the bounce on the first play frame.
        assertEquals("[start2, start0]", clipsStartedInPlay(false));
        // When muted, neither the lead-in clip nor the bounce starts.
        assertEquals("[]", clipsStartedInPlay(true));
    }

    static String clipsStartedInPlay(boolean muted) {
        Game game = Emulator.menu();
        final List<String> started = new ArrayList<String>();
        // Each clip is replaced by a proxy that records "start" plus its index for every start
        // call and does nothing else, so no sound plays.
        for (int i = 0; i < game.soundplay.length; i++) {
            final int clip = i;
            game.soundplay[i] = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("start")) {
                        started.add("start" + clip);
                    }
                    return null;
                }
            });
        }
        if (muted) {
            // Button 2 is the sound toggle, and Fire on it mutes before play begins.
            game.menuHighlight = 2;
            Emulator.press(game, Canvas.FIRE);
        }
        Emulator.play(game);
        // This is play's first frame, in which the bounce clip starts.
        Emulator.frames(game, 1);
        return started.toString();
    }
}
