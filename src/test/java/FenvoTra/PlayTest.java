/*
 * Drives a fresh Game frame by frame through play, with the MIDlet's own loop ended once for the
 * class. It checks the way into play (screens 5, 6 and 7, then 1), the first bounce and scoring,
 * and the effect of each gift on the landing platform. It also checks steering by key and touch,
 * game over with the stored best score, and retry.
 */
package FenvoTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

    @BeforeClass
    public static void startEmulator() throws Exception {
        Emulator.startStill();
    }

    /** The platform that the ball rests on when play begins. */
    static Sweet landing(Game game) {
        // These tests rely on entry 1 of mSweet being the platform under the ball on play's first
        // frame.
        return game.mSweet[1];
    }

    @Test
    public void playSlidesUpAndTheBallBouncesOnItsPlatform() {
        Game game = Emulator.menu();
        game.menuHighlight = 1;
        Emulator.press(game, Canvas.FIRE);
        assertEquals(5, M.GameScreen);
        Emulator.frames(game, 1);
        assertEquals(6, M.GameScreen);
        Emulator.play(game);
        assertEquals(7, M.GameScreen);

        // The ball's height before the landing frame, so the bounce can be seen lifting it.
        int top = game.Player.y;
        Emulator.frames(game, 1);
        assertEquals(1, M.GameScreen);
        assertTrue(landing(game).touched);
        // The bounce's 8, less one frame's gravity, already lifts the ball.
        assertEquals(8 - game.speed, game.Player.vy);
        assertTrue(game.Player.y < top);
        // One point every 7 frames.
        Emulator.frames(game, 13);
        assertEquals(2, game.score);
    }

    @Test
    public void giftsOnTheLandingPlatform() {
        // Gift 3 adds 100 points and clears the platform's gift to 20, none. Gift 6 leaves 4 lives
        // with blastCount at 0. Gift 0 raises speed from 2 to 4, and gift 1 lowers it to 1.
        Game fruit = gift(3);
        assertEquals(100, fruit.score);
        assertEquals(20, landing(fruit).gift);
        Game bomb = gift(6);
        assertEquals(4, bomb.life);
        assertEquals(0, bomb.blastCount);
        assertEquals(4, gift(0).speed);
        assertEquals(1, gift(1).speed);
    }

    static Game gift(int gift) {
        Game game = Emulator.play(Emulator.menu());
        landing(game).gift = gift;
        // Speed is fixed at 2 so that the gift's effect on it shows as a known change.
        game.speed = 2;
        // The landing, then the bounce that lifts the ball into the gift.
        Emulator.frames(game, 2);
        return game;
    }

    @Test
    public void steeringByKeysAndTouch() {
        Game game = Emulator.play(Emulator.menu());
        Emulator.frames(game, 1);
        int x = game.Player.x;
        Emulator.press(game, Canvas.LEFT);
        Emulator.frames(game, 1);
        // One Left press moves the ball xInc × speed px left on the next frame.
        assertEquals(x - M.xInc * game.speed, game.Player.x);
        // A release near the right edge steers right. Starting from x - step, two frames to the
        // right end at x + step.
        game.pointerReleased(game.mMaxX - 10, game.mMaxY / 2);
        Emulator.frames(game, 2);
        assertEquals(x + M.xInc * game.speed, game.Player.x);
    }

    @Test
    public void gameOverKeepsOnlyABetterBestAndRetryStartsAgain() {
        Game game = Emulator.play(Emulator.menu());
        // Putting the ball below the screen ends the run at once: screen 2 on this frame, and the
        // best score of 700 stored by the next.
        game.Player.y = game.mMaxY + 1;
        game.score = 700;
        Emulator.frames(game, 1);
        assertEquals(2, M.GameScreen);
        Emulator.frames(game, 1);
        assertEquals(700, game.readBestScore());

        // Retry slides back to the menu and sets up a new run.
        Emulator.press(game, Canvas.FIRE);
        assertEquals(4, M.GameScreen);
        for (int i = 0; i < 200 && M.GameScreen == 4; i++) {
            Emulator.frames(game, 1);
        }
        assertEquals(0, M.GameScreen);
        assertEquals(0, game.score);
        assertEquals(5, game.life);

        // A lower score, when the lives run out, leaves the best as it was.
        Emulator.play(game);
        // With no lives left, two frames reach game over, screen 2, with a score of 300 that is
        // below the best.
        game.life = 0;
        game.score = 300;
        Emulator.frames(game, 2);
        assertEquals(2, M.GameScreen);
        // A new Game on the Scores screen still reads 700, so the best score is kept outside any
        // one Game.
        Game scores = Emulator.menu();
        scores.menuHighlight = 3;
        Emulator.press(scores, Canvas.FIRE);
        assertEquals(3, M.GameScreen);
        assertEquals(700, scores.readBestScore());
    }
}
