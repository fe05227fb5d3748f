package FenvoTra;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless mode, in this JVM, as the host starts it, and
 * drives a Game frame by frame. Each test class runs in a JVM of its own (see pom.xml).
 */
class Emulator {

    static GameMIDlet midlet;

    /** The Game that the MIDlet shows, with its own frame loop running. */
    static Game start() throws Exception {
        // The system class loader puts the game in the tests' classes, so M.GameScreen read here
        // is the game's own. The size matches the 320 by 480 image in frames.
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "320", "480", "FenvoTra.GameMIDlet"});
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        // startApp sets the Game some time after Headless.main, so poll for up to 5 s.
        for (int i = 0; i < 50 && Display.getDisplay(midlet).getCurrent() == null; i++) {
            Thread.sleep(100);
        }
        return (Game) Display.getDisplay(midlet).getCurrent();
    }

    /** The MIDlet's Game with its frame loop ended, so that only the test paints. */
    static Game startStill() throws Exception {
        Game game = start();
        // Interrupt the thread that is in Game.run. join blocks until it ends, so that no paint
        // runs alongside the test's paints.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement call : thread.getStackTrace()) {
                if (call.getClassName().equals(Game.class.getName()) && call.getMethodName().equals("run")) {
                    thread.interrupt();
                    thread.join();
                }
            }
        }
        return game;
    }

    /** A new Game of the running MIDlet, in the menu. */
    static Game menu() {
        return menu(new Game(midlet));
    }

    /** The logo and splash, then Skip (soft key -7) on the start ad. */
    static Game menu(Game game) {
        // The timer moves back 10 s, so the first two frames pass the logo and splash.
        game.time.startTime -= 10000;
        frames(game, 2);
        game.keyPressed(-7);
        return game;
    }

    /** Play chosen in the menu, then the slide up and the lead-in: the next frame is play's first. */
    static Game play(Game game) {
        game.menuHighlight = 1;
        press(game, Canvas.FIRE);
        // Screen 7 with counter at 50 ends the lead-in. 200 frames bound the wait.
        for (int i = 0; i < 200 && (M.GameScreen != 7 || game.counter < 50); i++) {
            frames(game, 1);
        }
        return game;
    }

    /** Waits, up to 10 s, for the game's own frame loop to reach the screen. */
    static void waitFor(int screen) throws InterruptedException {
        for (int i = 0; i < 200 && M.GameScreen != screen; i++) {
            Thread.sleep(50);
        }
        assertEquals(screen, M.GameScreen);
    }

    static void frames(Game game, int count) {
        // Frames are drawn off screen at the device size.
        Graphics g = Image.createImage(320, 480).getGraphics();
        for (int i = 0; i < count; i++) {
            game.paint(g);
        }
    }

    static void press(Game game, int action) {
        // Maps the game action to this device's key code, as a real key press sends it.
        game.keyPressed(game.getKeyCode(action));
    }
}
