/*
 * Runs a vertical bouncing-ball game on a full-screen MIDP canvas. The game has splash, ad, menu,
 * help, about, best-score and game-over screens. run() sleeps 60 ms between repaint() calls unless
 * paused. paint() dispatches on M.GameScreen: 10 draws the splash, 11 and 12 the ad screens, and 0
 * to 9 go through gamepaint(), which both advances the current screen's state (GameLogic() during
 * play, slide transitions otherwise) and draws it. Touch, key and accelerometer handlers switch
 * M.GameScreen and write acx, which GameLogic() reads on the next frame to steer the ball. init()
 * must load images before gameReset() reads their sizes, and gameInit(), reached from the skip
 * action on screen 11, must build the ball, platforms and birds before screens 0 to 9 draw them.
 */
package FenvoTra;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

/**
 * Extends Canvas for drawing and input, implements Runnable for the frame loop and DataListener
 * for sensor samples. Game state advances only when paint runs, so there is no separate update
 * timer.
 */
public class Game extends Canvas implements Runnable, DataListener {

    /**
     * Kept for platformRequest() in adlink() and for the end-screen launch on exit.
     */
    MIDlet mid;

    /**
     * Open handle to the best-score store; WinnerRes() closes, deletes and reopens it, so this
     * field is replaced each time a new best is saved.
     */
    private RecordStore rs = null;
    static final String WIN_REC_STORE = "db2";
    public int mContext = 0;
    /**
     * Source for platform and bird x positions, platform gifts and snowflake speeds.
     */
    public Random mRand = new Random();
    int soundsel = 0;
    /**
     * Set to 1 while the retry button on the game-over screen is pressed, which draws its
     * highlighted image; cleared on release.
     */
    int retrysel = 0;
    /**
     * 1 draws the selected Back image on the best-score, about and help screens; pointerPressed
     * sets it from a hit test and keyPressed clears it.
     */
    int backHighlight = 0;
    /**
     * Written by event handlers and read by the run() thread; volatile makes a change made on one
     * thread visible to the other without locking.
     */
    volatile boolean checkpause = false;
    /**
     * Set to 1 by hideNotify() during play so that the next touch anywhere on the screen resumes
     * the game.
     */
    int gamepausecheck = 0;
    /**
     * Horizontal steering value: positive moves the ball left, negative moves it right, zero
     * leaves it. Keys, touches and the sensor write it; GameLogic() reads it each play frame.
     */
    float acx;
    /**
     * Raw first value of each of the three sensor channels, stored by dataReceived().
     */
    public double sx;
    public double sy;
    public double sz;

    String s1;
    /**
     * Frame counter for play and a shared step or timer for the transition screens; several of
     * them reset it to 0 before handing over.
     */
    int counter;
    int counter1;
    int jumpY;
    /**
     * Canvas size, captured in init() and used for all layout and wrap-around limits.
     */
    int mMaxX, mMaxY;
    int mTime = 20;
    /**
     * Fixed at 50 platforms, 5 birds and 50 snowflakes by the constructor; the arrays in
     * gameInit() are sized from these.
     */
    final int totalSweet;
    final int totalBird;
    final int mSnowNo;
    /**
     * hilly is the y of the menu background image; the transitions slide it with the menu buttons.
     */
    int hillx, hilly;
    int soundSel, scoreSel, moreSel, ExitSel, BackSel, playSel;
    int signboardSel, playpause;
    int playX, soundX, scoreX, helpX, aboutusX, ExitX;
    int BallbalY, signX, birdX;
    int iconY, playY, signY, branch1Y, branch2Y, birdY;
    /**
     * Current run's score; GameLogic() adds 1 every 7 frames plus fruit bonuses.
     */
    int score;
    /**
     * Cache of the stored best score, returned by readBestScore() when the store cannot be read.
     */
    int bestScore;
    /**
     * 2 in normal play, 4 after a speed-up gift, 1 after a slow-down gift or at the start of a
     * run. It is both the per-frame platform scroll and the per-frame gravity.
     */
    int speed;
    /**
     * Timer for speed gifts: reset to 0 on pickup, raised by 1 every 5 frames, and once it reaches
     * 50 GameLogic() restores speed 2.
     */
    int speedCounter;
    /**
     * Per-column y values for 320 columns, filled by getY(); gameReset() and reset4Over() take the
     * first and last entries for the branch positions.
     */
    int[] path;
    /**
     * Five y values spaced 117 apart that scroll up; a value that passes -117 is moved to 117
     * below its predecessor.
     */
    int[] mbranchs;
    /**
     * blastCount below 4 plays the bomb animation at (blastx, blasty); gameReset() sets it to
     * totalSweet so nothing plays until a bomb sets it to 0.
     */
    int blastx, blasty, blastCount;
    /**
     * Remaining lives, 5 at reset; a bomb takes one and reaching 0 ends the run.
     */
    int life;
    /**
     * Highlighted menu button, 1 to 6 in drawing order play, sound, score, help, about, exit; 0
     * means none.
     */
    int menuHighlight;
    private int sound_on_off;
    /**
     * 0 lets mp3play() start sounds, 1 makes it stop all players; toggled together with soundSel
     * by the sound button.
     */
    private int sound;
    /**
     * Five audio players built in init() from the bounce, taking, sprinkle, blast and gameover
     * resources, indexed 0 to 4 in that order by mp3play().
     */
    public Player[] soundplay;
    Image mImg_Fontstrip, mImg_bgsky, img_gameneeti, mImg_Ballfade[], mImg_BallJump[], mImg_highScore, mImg_gameOver;
    Image mImg_DScore, mImg_strip, mImg_start[], mImg_score[], mImg_help[], mImg_aboutus[], mImg_Exit[];
    Image mImg_sound[], mImg_Back[], mImg_playpause[], mImg_Retry[], mImg_bird[], mImg_Speed[], mImg_msg[], mImg_snow[];
    Image mImg_hp, mImg_abt, mImg_blast[], mImg_life[], mImg_splash, mImg_Menubg, mImg_flower[], mImg_btn, mImg_btnhover, mImg_gamepaused;
    /**
     * The ball: x, y, vertical speed vy, animation frame pos and the touched flag that GameLogic()
     * sets while it rests on a platform.
     */
    Ninja Player;
    /**
     * Five floating message slots; pos picks an mImg_msg image and a y of -mMaxY parks the slot
     * off screen.
     */
    Ninja msg[];
    /**
     * Platforms. gift selects the item drawn on top: 0 speed up, 1 slow down, 2 to 5 fruit worth
     * 50 to 200 points, 6 bomb, 20 nothing.
     */
    Sweet mSweet[];
    /**
     * Birds reuse the platform type; their gift value mod 4 selects the bird frame.
     */
    Sweet mBird[];
    Snow mSnow[];
    /**
     * Frame index 0 to 3 for the birds drawn beside the menu.
     */
    int birdPos;
    /**
     * Ball facing used to decide whether to mirror the sprite; updated only when the ball's x
     * changes.
     */
    boolean isLeft;
    /**
     * True after a frame where the ball's x changed, false after a frame where it did not.
     */
    boolean noMovement;
    /**
     * Ball animation frame 0 to 3, advanced while the ball rests on a platform.
     */
    int ballPos;

    /**
     * Holds a value together with the value it replaced, so a caller can compare this frame with
     * the previous one.
     */
    class SavedValue {

        private float oldValue;
        private float value;

        /**
         * The current value moves to oldValue before the new one is stored; the first call
         * compares against 0.
         */
        void set(float val) {
            oldValue = value;
            value = val;
        }

        float get() {
            return value;

        }

        float getOld() {
            return oldValue;
        }
    };
    /**
     * Tracks the ball's x across frames to find its direction of movement.
     */
    SavedValue ballDir = new SavedValue();
    /**
     * Elapsed-time source for the splash screen; the constructor resets it before the splash
     * starts.
     */
    TimerPuzzle time = new TimerPuzzle();
    /**
     * Last value read from time.elapsedSeconds(); Logo() switches images at 7 and leaves the
     * splash at 10.
     */
    int splashSeconds;
    /**
     * Sensors matching "acceleration" and the connection opened to the first of them by
     * SensorConn().
     */
    SensorInfo[] asensorinfo;
    SensorInfo sensorinfo;
    private static SensorConnection mconnection;
    /**
     * A fixed 320 by 480 area used to split play-screen touches into left and right halves,
     * independent of the real canvas size.
     */
    float TX = 320;
    float TY = 480;
    /**
     * Six hex digits of the current time, appended to the ad request.
     */
    String newCallbackId;
    String ZONEID = "YOUR_ZONE_ID";
    /**
     * The second and first matching addresses found in the ad response: incoming is fetched as the
     * ad image and outgoing is opened when the ad is tapped.
     */
    String incoming;
    String outgoing;
    /**
     * Image fetched by ADNetworkLoad(); while null, the ad screens show bundledAd.
     */
    Image downloadedAd;
    Image bundledAd;
    String URL;
    /**
     * Button images for the ad screens; skip is drawn on screen 11 and exitad on screen 12 in the
     * same spot.
     */
    Image download, skip, exitad;
    public boolean morelink;
    /**
     * Result of platformRequest(); under MIDP, true means the MIDlet must exit before the request
     * can be served.
     */
    public boolean Adlink;
    /**
     * Blocks the exit button's release action until a press has been handled on the menu;
     * gameInit() sets it and pointerPressed() clears it.
     */
    boolean exitch;
    static Hashtable configHashTable; // Declare a hashtable
    static MIDlet vservMidlet; // Declare the MIDlet object
    /**
     * Set when the end-of-session ad screen is launched, so repeated exit actions return without
     * building a second one.
     */
    static boolean isEndInstanceRunning; 

    /**
     * Called by the platform when the canvas is hidden. All five players are stopped; during play
     * the game is also paused and flagged so that any touch resumes it.
     */
    protected void hideNotify() {
        try {

            soundplay[0].stop();
            soundplay[1].stop();
            soundplay[2].stop();
            soundplay[3].stop();
            soundplay[4].stop();
            if (M.GameScreen == 1) {
                checkpause = true;
                gamepausecheck = 1;
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the ball, message slots, platforms, birds, branches and snowflakes, then places them
     * through gameReset(). It is called from the skip action on screen 11 and ends with the menu
     * on screen 0.
     */
    void gameInit() {

        exitch = true;
        // Horizontal step grows with screen width: a 360-pixel screen gets 3, a 480-pixel screen
        // gets 4, and narrower screens keep the value already in M.xInc.
        if (mMaxX > 300) {
            M.xInc = 3;
        }
        if (mMaxX > 400) {
            M.xInc = 4;
        }

        jumpY = mMaxY / 2;
        Player = new Ninja();
        msg = new Ninja[5];
        int i;
        for (i = 0; i < msg.length; i++) {
            msg[i] = new Ninja();
        }
        mSweet = new Sweet[totalSweet];
        hilly = 0;
        hillx = 0;
        for (i = 0; i < totalSweet; i++) {
            mSweet[i] = new Sweet();
        }
        mBird = new Sweet[totalBird];
        for (i = 0; i < totalBird; i++) {
            mBird[i] = new Sweet();
        }
        mbranchs = new int[5];
        mSnow = new Snow[mSnowNo];
        // Snowflakes are spread evenly from the bottom up. For mMaxY 480 and 50 flakes the step is
        // 9.6, so the first sits at 470.4 and the last at 0.
        float y = mMaxY;
        for (i = 0; i < mSnowNo; i++) {
            mSnow[i] = new Snow();
            int x = Math.abs(mRand.nextInt()) % (mMaxX - 10);
            y -= (mMaxY / (float) mSnowNo);
            // Falling speed between 0.5 and 1.5 pixels per frame; x % 3 picks one of the three
            // snowflake images.
            float vy = Math.abs(mRand.nextFloat()) + 0.5f;
            mSnow[i].set(x, y, 0, vy, x % 3);
        }

        gameReset();
    }

    /**
     * Places everything for the menu screen and clears the run's score, lives, speed timer and
     * selections. It reads image sizes, so init() must have loaded them, and gameInit() must have
     * created the objects.
     */
    void gameReset() {
        int sy = mMaxY;
        // Vertical gap between consecutive platforms, one third of the screen; a 480-pixel screen
        // gives 160.
        M.Diff = mMaxY / 3;
        // Starting at 50 makes the first GameLogic() frame set speed 2 instead of carrying over a
        // gift speed.
        speedCounter = 50;
        // Any value of 4 or more keeps the bomb animation hidden.
        blastCount = totalSweet;

        jumpY = mMaxY / 2;
        life = 5;
        Player.setNinja(0, mMaxY - 102 - mImg_BallJump[0].getHeight(), 0, 0, false);
        int i;
        for (i = 0; i < msg.length; i++) {
            // Message slots are centred and parked a full screen above the top, where paint still
            // draws them but off screen.
            msg[i].setNinja((mMaxX - mImg_msg[0].getWidth()) / 2, -mMaxY, 0, 0, false);
        }
        M.gapWidth = mImg_BallJump[0].getWidth() * 2;
        // The first platform starts half a screen below the bottom and each next one is M.Diff
        // lower: for mMaxY 480 they sit at 720, 880, 1040 and so on.
        sy = mMaxY * 3 / 2;

        for (i = 0; i < totalSweet; i++) {
            // Gift from x mod 15: 0 becomes a random 0 or 1 (speed up or down), 2 to 6 keep that
            // value, and anything else becomes 20. For example x = 47 gives 2, a 50-point fruit; x
            // = 46 gives 1 and so no gift.
            int x = Math.abs(mRand.nextInt() % (mMaxX - mImg_strip.getWidth()));
            int g = Math.abs(x % 15);
            if (g == 0) {
                g = Math.abs(mRand.nextInt() % 2);
            } else if (g == 2 || g == 3 || g == 4 || g == 5 || g == 6) {
            } else {
                g = 20;
            }
            // The first ten platforms carry no gift, so a run starts without items.
            if (i < 10) {
                g = 20;
            }
            mSweet[i].setSweet(x, sy, g, false);
            sy += M.Diff;
        }
        sy = mMaxY;
        // Birds start 50 pixels apart below the bottom edge; sy % 4 sets their first frame.
        for (i = 0; i < totalBird; i++) {
            sy = sy + 50;
            int x = Math.abs(mRand.nextInt() % (mMaxX - mImg_bird[1].getWidth()));
            boolean send = false;
            if (mRand.nextInt() % 1 == 1) {
                send = true;
            }
            mBird[i].setSweet(x, sy, sy % 4, send);
        }
        sy = 0;
        // Branches start at 0, 117, 234, 351 and 468.
        for (i = 0; i < mbranchs.length; i++) {
            mbranchs[i] = sy;
            sy += 117;
        }

        // Column offset for the menu layout: an eighth of the width plus half the leftover of a
        // quarter column. For width 360 and a 40-pixel play image this is 45 + 25 = 70.
        int x = mMaxX / 8 + (mMaxX / 4 - mImg_start[0].getWidth()) / 2;

        soundX = x;

        scoreX = mMaxX / 4 + x;
        helpX = mMaxX / 2 + x + 10;
        aboutusX = mMaxX / 3 - x - mImg_Speed[2].getWidth() - 4;
        ExitX = (3 * mMaxX / 4) + x;
        playX = mMaxX / 2;
        signX = mImg_BallJump[0].getWidth();
        birdX = mMaxX - 2 * mImg_bird[2].getWidth();

        // These y values are the starting points that GameGoingtoupScreen() and Retry2Start()
        // slide by M.decMy per frame.
        iconY = mMaxY - mImg_start[0].getHeight();
        hilly = mMaxY - mImg_Menubg.getHeight();
        playY = (mMaxY - mImg_start[0].getHeight()) / 2;
        signY = mMaxY - 102 - 57;
        birdY = 124 - mImg_bird[2].getWidth();
        branch1Y = path[0] - 117;
        branch2Y = path[path.length - 1] - 117;

        ExitSel = 0;
        playSel = 0;
        moreSel = 0;
        scoreSel = 0;
        BackSel = 0;

        score = 0;
        BallbalY = 0;
        counter = 0;
        signboardSel = 0;
        // Screen 0 is the menu.
        M.GameScreen = 0;

    }

    /**
     * Advances one frame of play. Platforms and birds scroll up, the ball falls under gravity and
     * bounces off the first platform it lands on, and gifts and bombs are applied. A ball that
     * leaves the screen, or a run with no lives left, switches to the game-over screen.
     */
    void GameLogic() {
        int i = 0;
        int sy = 0, Dcr = 0;
        // speedCounter reaching 50 marks the end of any speed gift and restores the normal speed
        // of 2.
        if (speedCounter >= 50) {
            speed = 2;
        }
        // Dcr keeps this frame's scroll step even if a gift changes speed part way through the
        // loop.
        Dcr = speed;
        // Cleared here and set again below only when the ball lands on a platform it has already
        // bounced on.
        Player.touched = false;
        counter++;

        if (counter % 2 == 0) {
            if (acx > 0) {
                counter1++;
            } else {
                counter1--;
            }
            if (counter1 < 0) {
                counter1 = 2000;
            }
        }

        // Score rises by 1 every 7 frames, whether or not the ball bounces.
        if (counter % 7 == 0) {
            score++;
        }
        if (counter % 5 == 0) {
            speedCounter++;
        }
        // Steering step is M.xInc times speed: with xInc 3 and speed 2 the ball moves 6 pixels per
        // frame while acx is non-zero.
        if (Player.x > 0) {
            if (acx > 0) {
                Player.x -= M.xInc * speed;
            }

        }
        if (Player.x < mMaxX - mImg_BallJump[0].getWidth()) {
            if (acx < 0) {
                Player.x += M.xInc * speed;
            }
        }
        if (Player.x > mMaxX - mImg_BallJump[0].getWidth()) {
            Player.x = mMaxX - mImg_BallJump[0].getWidth();
        }
        // A shown message waits 11 frames while vx counts up to 11, then rises 15 pixels per frame
        // until it is above -mMaxY / 4.
        for (i = 0; i < msg.length; i++) {
            if (msg[i].y > -mMaxY / 4) {
                if (msg[i].vx > 10) {
                    msg[i].y -= 15;
                } else {
                    msg[i].vx++;
                }
            }
        }
        //adjust birds y
        for (i = 0; i < totalBird; i++) {
            // Integer division: at speed 1 or 2 this is 0, and at speed 4 the birds rise 1 pixel
            // per frame.
            mBird[i].y = mBird[i].y - (Dcr / 3);
            // A bird that has left the top is moved below its predecessor, bird 0 following the
            // last one, by a random gap under a third of the screen plus one bird width.
            if (mBird[i].y < -mImg_bird[1].getHeight()) {
                int x = Math.abs(mRand.nextInt() % (mMaxX - mImg_bird[1].getWidth()));
                if (i == 0) {
                    sy = mBird[totalBird - 1].y + Math.abs(mRand.nextInt() % (mMaxY / 3)) + mImg_bird[1].getWidth();
                } else {
                    sy = mBird[i - 1].y + Math.abs(mRand.nextInt() % (mMaxY / 3)) + mImg_bird[1].getWidth();
                }
                mBird[i].x = x;
                mBird[i].y = sy;
            }
        }
        // Branches rise 1 pixel every second frame.
        for (i = 0; i < mbranchs.length; i++) {
            if (counter % 2 == 0) {
                mbranchs[i]--;
            }
            // With five branches 117 apart, a branch below -117 moves to 117 under the one before
            // it, so the chain stays evenly spaced.
            if (mbranchs[i] < -117) {
                if (i == 0) {
                    sy = mbranchs[mbranchs.length - 1];
                } else {
                    sy = mbranchs[i - 1];
                }
                sy += 117;
                mbranchs[i] = sy;
            }
        }

        for (i = 0; i < totalSweet; i++) {
            // Platforms rise by this frame's scroll step.
            mSweet[i].y = mSweet[i].y - Dcr;
            int y = mSweet[i].y - 1;
            // The ball is tested as a circle of radius half its width, centred at (x + r, y + r).
            int r = mImg_BallJump[0].getWidth() / 2;
            // The landing rectangle is inset by half a ball width and narrowed by a full ball
            // width, so the ball must be mostly over the platform to land.
            int stripX = mSweet[i].x + mImg_BallJump[0].getWidth() / 2;

            //-------------------- for gift
            if (CircRectsOverlap(mSweet[i].x + (mImg_strip.getWidth() - mImg_Speed[0].getWidth()) / 2, (mSweet[i].y - mImg_Speed[0].getHeight()),
                    mImg_Speed[0].getWidth(), mImg_Speed[0].getHeight(),
                    Player.x + r, Player.y + r, r) && mSweet[i].gift != 20) {
                // The first parked slot (y below 0) shows the message whose image index equals the
                // gift. A bomb has index 6, beyond the six message images, so paint skips it.
                for (int j = 0; j < msg.length; j++) {
                    if (msg[j].y < 0) {

                        msg[j].pos = mSweet[i].gift;
                        msg[j].y = mMaxY / 2;
                        msg[j].vx = 0;
                        break;
                    }
                }
                if (mSweet[i].gift == 0) {
                    speed = 4;
                } else if (mSweet[i].gift == 1) {
                    speed = 1;
                } else if (mSweet[i].gift == 2 || mSweet[i].gift == 3 || mSweet[i].gift == 4 || mSweet[i].gift == 5) {
                    // Fruit bonus is (gift - 1) * 50: gift 2 adds 50 and gift 5 adds 200.
                    score = score + ((mSweet[i].gift - 1) * 50);
                } else if (mSweet[i].gift == 6) {
                    // The blast is centred over the platform just above it, and blastCount 0
                    // starts its four-frame animation.
                    blastx = mSweet[i].x + (mImg_strip.getWidth() - mImg_blast[0].getWidth()) / 2;
                    blasty = mSweet[i].y - mImg_blast[0].getHeight();
                    blastCount = 0;
                    try {
                        mp3play(3);
                    } catch (Exception e) {
                    }
                    if (life > 0) {
                        life--;
                    }
                }
                // Pickup sound plays for speed and fruit gifts; the bomb has its own sound above.
                if (mSweet[i].gift != 6 && mSweet[i].gift != 20) {
                    try {
                        mp3play(1);
                    } catch (Exception e) {
                    }
                }
                // Resetting speedCounter restarts the power-up timer. Speed returns to 2 once it
                // climbs back to 50, which takes 250 frames at one step per 5 frames.
                speedCounter = 0;
                // Marks the gift as used so the item is no longer drawn or collected.
                mSweet[i].gift = 20;
            }//end of gift comp
            if (CircRectsOverlap(stripX,
                    y,
                    mImg_strip.getWidth() - mImg_BallJump[0].getWidth(), mImg_strip.getHeight(),
                    Player.x + r, Player.y + r, r)) {//ball touches strip
                // The first landing on a platform makes a bounce: upward speed 8, frame reset and
                // the bounce sound. Later contacts with the same platform let the ball ride it.
                if (!mSweet[i].touched) {
                    Player.pos = 0;
                    mSweet[i].touched = true;
                    Player.vy = 8; //up only
                    try {
                        mp3play(0);
                    } catch (Exception e) {
                    }

                } else {
                    Player.touched = true;
                    Player.vy = Dcr;
                }
                //------- stick ball on top of the strip
                Player.y = mSweet[i].y - mImg_BallJump[0].getHeight() + 2;
            }
            // A platform is recycled once it is higher above the top than its own width. It gets a
            // new x and a gift by the same mod-15 rule as gameReset(), and sits M.Diff below the
            // previous platform in the array, platform 0 following the last.
            if (mSweet[i].y < -mImg_strip.getWidth()) {
                sy = 0;
                int x = Math.abs(mRand.nextInt() % (mMaxX - mImg_strip.getWidth()));
                int g = x % 15;
                if (g == 0) {
                    g = Math.abs(mRand.nextInt() % 2);
                } else if (g == 2 || g == 3 || g == 4 || g == 5 || g == 6) {
                } else {
                    g = 20;
                }
                if (i == 0) {
                    sy = mSweet[totalSweet - 1].y + M.Diff;
                } else {
                    sy = mSweet[i - 1].y + M.Diff;
                }
                mSweet[i].setSweet(x, sy, g, false);
            }
        }

        // Gravity step: a riding ball keeps vy equal to the scroll. Otherwise vy equal to Dcr is
        // cleared, so leaving a platform starts from rest. Then speed is subtracted and y moves by
        // vy. After a bounce at speed 2, vy goes 6, 4, 2, 0, -2, so the ball rises 12 pixels
        // before falling.
        if (Player.touched) {
            Player.vy = Dcr;
        } else {
            if (Player.pos < 3) {
                Player.pos++;
            }
            if (Player.vy == Dcr) {
                Player.vy = 0;
            }
            Player.vy -= speed;
            Player.y -= Player.vy;
        }

        // Game over when the ball is above the top, below the bottom or out of lives; messages are
        // parked and the retry selection cleared.
        if (Player.y < 0 || Player.y > mMaxY || life == 0) {
            for (int j = 0; j < msg.length; j++) {
                msg[j].y = -mMaxY;
            }
            retrysel = 0;
            M.GameScreen = 2;
            try {
                mp3play(4);

            } catch (Exception e) {
            }

        }
    }

    /**
     * Screen 5 step. counter advances by 380 per call against the 320-entry path, and once it
     * passes the end screen 6 takes over.
     */
    void GameGoingtoStartScreen() {
        counter += 380;
        if (counter < path.length) {
            Player.y = path[counter];
        } else {
            M.GameScreen = 6;
        }
        Player.x = counter - mImg_BallJump[0].getHeight() / 2;
    }

    /**
     * Screen 4 step: slides the menu elements and platforms down by M.decMy per frame. When the
     * icon row passes mMaxY minus the exit image height, it returns to the menu and gameReset()
     * rebuilds the run.
     */
    void Retry2Start() {
        iconY += M.decMy;
        playY += M.decMy;
        signY += M.decMy;
        branch1Y += M.decMy;
        branch2Y += M.decMy;
        birdY += M.decMy;
        hilly += M.decMy;
        BallbalY += M.decMy;
        for (int i = 0; i < totalSweet; i++) {
            mSweet[i].y += M.decMy;
        }
        if (iconY > mMaxY - mImg_Exit[0].getHeight()) {
            M.GameScreen = 0;
            gameReset();
        }
    }

    /**
     * Screen 6 step: slides the menu up by M.decMy per frame while the ball is held on platform 1.
     * When the menu background has fully left the top, it is clamped there and screen 7 starts at
     * speed 1.
     */
    void GameGoingtoupScreen() {
        counter++;
        iconY -= M.decMy;
        playY -= M.decMy;
        signY -= M.decMy;
        branch1Y -= M.decMy;
        branch2Y -= M.decMy;
        birdY -= M.decMy;
        hilly -= M.decMy;
        BallbalY -= M.decMy;
        Player.pos = 0;
        Player.x = mSweet[1].x + mImg_Ballfade[0].getWidth();
        Player.y = mSweet[1].y - mImg_Ballfade[0].getHeight();
        for (int i = 0; i < totalSweet; i++) {
            mSweet[i].y -= M.decMy;
            // After the clamp, hilly equals the limit and the test fails, so the switch body runs
            // once even though it sits inside the loop.
            if (hilly < -mImg_Menubg.getHeight()) {
                hilly = -mImg_Menubg.getHeight();
                M.GameScreen = 7;
                try {
                    mp3play(2);
                } catch (Exception e) {
                }
                speed = 1;
                // speedCounter 0 keeps the opening speed at 1 until GameLogic() has counted it
                // back to 50, which takes 250 frames.
                speedCounter = 0;
                counter = 0;
            }
        }
    }

    /**
     * Draws the sky, snow, menu, birds, platforms, ball, blast and messages, then the overlay for
     * the current screen. It also steps the state for screens 4 to 7 and play. The menu is drawn
     * on every screen; during play it has been slid above the top, so it is off screen.
     */
    protected void gamepaint(Graphics g) {
        g.setColor(198, 226, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(mImg_bgsky, 0, 0, 0);
        g.drawImage(mImg_bird[birdPos], birdX, birdY - mImg_snow[2].getHeight(), 0);
        int i;
        for (i = 0; i < mSnowNo; i++) {
            // Snowflakes move in the draw pass and wrap to y -20 after passing the bottom.
            mSnow[i].y = mSnow[i].y + mSnow[i].vy;
            g.drawImage(mImg_snow[mSnow[i].imgNo], (int) mSnow[i].x, (int) mSnow[i].y, 0);
            if (mSnow[i].y > mMaxY) {
                mSnow[i].y = -20;
            }
        }
        if (M.GameScreen == 6) {
            GameGoingtoupScreen();
        }
        // Screen 7 shows the ball fading in for 50 frames, advancing its frame every 5 frames up
        // to 3, then starts play on screen 1.
        if (M.GameScreen == 7) {
            counter++;
            if (counter > 50) {
                M.GameScreen = 1;
            }
            if (counter % 5 == 0) {
                if (Player.pos < 3) {
                    Player.pos++;
                }
            }
        }
        if (M.GameScreen == 5) {
            GameGoingtoStartScreen();
        } else if (M.GameScreen == 1) {
            GameLogic();
        } else if (M.GameScreen == 4) {
            // While the menu slides back, the ball is kept just above the top edge with no
            // vertical speed.
            Player.vy = 0;
            Player.y = -mImg_BallJump[0].getHeight();
            Retry2Start();
        }
        g.drawImage(mImg_Menubg, 0, hilly, 0);

//menuscreens
        g.drawImage(mImg_btn, (playX - 60), (playY - 200), 0);
        g.drawImage(mImg_start[0], (playX - 60) + mImg_btn.getWidth() / 2 - mImg_start[0].getWidth() / 2, (playY - 200) + mImg_btn.getHeight() / 2 - mImg_start[0].getHeight() / 2 + 23, 0);

        g.drawImage(mImg_btn, (playX - 160), (playY - 100), 0);
        // soundSel 1 shows the sound-off label, soundSel 0 the sound-on label.
        if (soundSel == 1) {
            g.drawImage(mImg_sound[0], (playX - 160) + mImg_btn.getWidth() / 2 - mImg_sound[0].getWidth() / 2, (playY - 100) + mImg_btn.getHeight() / 2 - mImg_sound[0].getHeight() / 2 + 23, 0);
        } else {
            g.drawImage(mImg_sound[1], (playX - 160) + mImg_btn.getWidth() / 2 - mImg_sound[1].getWidth() / 2, (playY - 100) + mImg_btn.getHeight() / 2 - mImg_sound[1].getHeight() / 2 + 23, 0);
        }

        g.drawImage(mImg_btn, (playX + 50), (playY - 100), 0);
        g.drawImage(mImg_score[0], (playX + 50) + mImg_btn.getWidth() / 2 - mImg_score[0].getWidth() / 2, (playY - 100) + mImg_btn.getHeight() / 2 - mImg_score[0].getHeight() / 2 + 23, 0);

        g.drawImage(mImg_btn, (playX - 60), (playY), 0);
        g.drawImage(mImg_help[0], (playX - 60) + mImg_btn.getWidth() / 2 - mImg_help[0].getWidth() / 2, (playY) + mImg_btn.getHeight() / 2 - mImg_help[0].getHeight() / 2 + 23, 0);

        g.drawImage(mImg_btn, (playX - 160), (playY + 100), 0);
        g.drawImage(mImg_aboutus[0], (playX - 160) + mImg_btn.getWidth() / 2 - mImg_aboutus[0].getWidth() / 2, (playY + 100) + mImg_btn.getHeight() / 2 - mImg_aboutus[0].getHeight() / 2 + 23, 0);

        g.drawImage(mImg_btn, (playX + 50), (playY + 100), 0);
        g.drawImage(mImg_Exit[0], (playX + 50) + mImg_btn.getWidth() / 2 - mImg_Exit[0].getWidth() / 2, (playY + 100) + mImg_btn.getHeight() / 2 - mImg_Exit[0].getHeight() / 2 + 23, 0);

        // birdPos cycles 0..3 and indexes the 4-entry bird array. It is reset before it can reach
        // 4.
        if (birdPos < 3) {
            birdPos++;
            g.drawImage(mImg_bird[birdPos], playX - 115, birdY - mImg_snow[2].getHeight(), 0);
        } else {
            birdPos = 0;

        }

        // The highlighted button is redrawn with the hover image and its label on top of the
        // normal one.
        switch (menuHighlight) {
            case 1:
                g.drawImage(mImg_btnhover, (playX - 60), (playY - 200), 0);
                g.drawImage(mImg_start[0], (playX - 60) + mImg_btn.getWidth() / 2 - mImg_start[0].getWidth() / 2, (playY - 200) + mImg_btn.getHeight() / 2 - mImg_start[0].getHeight() / 2 + 23, 0);
                break;

            case 2:
                g.drawImage(mImg_btnhover, (playX - 160), (playY - 100), 0);
                if (soundSel == 1) {
                    g.drawImage(mImg_sound[0], (playX - 160) + mImg_btn.getWidth() / 2 - mImg_sound[0].getWidth() / 2, (playY - 100) + mImg_btn.getHeight() / 2 - mImg_sound[0].getHeight() / 2 + 23, 0);
                } else {
                    g.drawImage(mImg_sound[1], (playX - 160) + mImg_btn.getWidth() / 2 - mImg_sound[1].getWidth() / 2, (playY - 100) + mImg_btn.getHeight() / 2 - mImg_sound[1].getHeight() / 2 + 23, 0);
                }
                break;

            case 3:
                g.drawImage(mImg_btnhover, (playX + 50), (playY - 100), 0);
                g.drawImage(mImg_score[0], (playX + 50) + mImg_btn.getWidth() / 2 - mImg_score[0].getWidth() / 2, (playY - 100) + mImg_btn.getHeight() / 2 - mImg_score[0].getHeight() / 2 + 23, 0);
                break;

            case 4:
                g.drawImage(mImg_btnhover, (playX - 60), (playY), 0);
                g.drawImage(mImg_help[0], (playX - 60) + mImg_btn.getWidth() / 2 - mImg_help[0].getWidth() / 2, (playY) + mImg_btn.getHeight() / 2 - mImg_help[0].getHeight() / 2 + 23, 0);

                break;

            case 5:
                g.drawImage(mImg_btnhover, (playX - 160), (playY + 100), 0);
                g.drawImage(mImg_aboutus[0], (playX - 160) + mImg_btn.getWidth() / 2 - mImg_aboutus[0].getWidth() / 2, (playY + 100) + mImg_btn.getHeight() / 2 - mImg_aboutus[0].getHeight() / 2 + 23, 0);
                break;

            case 6:
                g.drawImage(mImg_btnhover, (playX + 50), (playY + 100), 0);
                g.drawImage(mImg_Exit[0], (playX + 50) + mImg_btn.getWidth() / 2 - mImg_Exit[0].getWidth() / 2, (playY + 100) + mImg_btn.getHeight() / 2 - mImg_Exit[0].getHeight() / 2 + 23, 0);
                break;
        }
        // Birds are hidden while the menu slides back on screen 4.
        for (i = 0; i < totalBird; i++) {
            if (M.GameScreen == 4) {
                break;
            } else {
                g.drawImage(mImg_bird[mBird[i].gift % 4], mBird[i].x, mBird[i].y, 0);
            }
        }
        for (i = 0; i < totalSweet; i++) {
            // Platforms below the bottom edge are not drawn. Gift 20 is past the seven item images
            // and draws nothing.
            if (mSweet[i].y < mMaxY) {
                g.drawImage(mImg_strip, mSweet[i].x, mSweet[i].y - 7, 0);
                g.drawImage(mImg_flower[i % 3], mSweet[i].x - 12, mSweet[i].y - 5, 0);
                if (mSweet[i].gift < mImg_Speed.length) {
                    g.drawImage(mImg_Speed[mSweet[i].gift], mSweet[i].x + (mImg_strip.getWidth() - mImg_Speed[0].getWidth()) / 2, mSweet[i].y - mImg_Speed[mSweet[i].gift].getHeight() + 7, 0);
                }
            }
        }
        // Transition screens draw the fade frames instead of the ball.
        if (M.GameScreen == 6 || M.GameScreen == 7) {
            g.drawImage(mImg_Ballfade[Player.pos % 4], Player.x, Player.y - 5, 0);
        } else if (Player.touched || M.GameScreen == 0 || M.GameScreen == 5) {
            if (M.GameScreen != 0 & M.GameScreen != 5) {
                // ballDir keeps the previous x, so direction is taken from the change since the
                // last frame. With no change, the old facing is kept.
                ballDir.set(Player.x);
                if (ballDir.get() > ballDir.getOld()) {
                    isLeft = false;
                    noMovement = true;
                }
                else if (ballDir.get() < ballDir.getOld()) {
                    isLeft = true;
                    noMovement = true;
                }
                else {
                    noMovement = false;
                }
                // The ball images face left, so a mirrored copy is made whenever the last
                // horizontal move was to the right.
                if (isLeft) {
                    g.drawImage(mImg_BallJump[ballPos], Player.x, Player.y + 15, 0);
                } else if (!isLeft) {
                    // Image.createImage with TRANS_MIRROR builds a new mirrored image on each
                    // frame this branch runs.
                    g.drawImage(
                            Image.createImage(mImg_BallJump[ballPos], 0, 0, mImg_BallJump[ballPos].getWidth(),
                            mImg_BallJump[ballPos].getHeight(), Sprite.TRANS_MIRROR), Player.x, Player.y + 15, 0);
                }
                if (M.GameScreen != 0) {
                    if (ballPos < 3) {
                        ballPos++;
                    } else {
                        ballPos = 0;
                    }
                }
            }
        }
        else if (!Player.touched && M.GameScreen != 0 && M.GameScreen != 5) {
            if (M.GameScreen != 0 || M.GameScreen == 5) {
                ballDir.set(Player.x);
                if (ballDir.get() > ballDir.getOld()) {
                    isLeft = false;
                    noMovement = true;
                }
                else if (ballDir.get() < ballDir.getOld()) {
                    isLeft = true;
                    noMovement = true;
                }
                else {
                    noMovement = false;
                }
                if (isLeft) {
                    g.drawImage(mImg_BallJump[ballPos], Player.x, Player.y + 15, 0);
                } else if (!isLeft) {
                    g.drawImage(
                            Image.createImage(mImg_BallJump[ballPos], 0, 0, mImg_BallJump[ballPos].getWidth(),
                            mImg_BallJump[ballPos].getHeight(), Sprite.TRANS_MIRROR), Player.x, Player.y + 15, 0);
                }
            }
        }
//blast
        if (blastCount < 4) {
            // The blast frame advances every third frame until blastCount reaches 4.
            if (counter % 3 == 0) {
                blastCount++;
            }
            g.drawImage(mImg_blast[blastCount % 4], blastx, blasty, 0);
        }

        // Only slots whose pos is a valid image index, 0 to 5, are drawn.
        for (int j = 0; j < msg.length; j++) {
            if (msg[j].pos >= 0 && msg[j].pos < mImg_msg.length) {
                g.drawImage(mImg_msg[msg[j].pos], msg[j].x, msg[j].y, 0);
            }
        }
        // Best-score screen. The number is centred from the digit width, a tenth of the font
        // strip: for width 360, 20-pixel digits and a 3-digit score, x = 340 / 2 - 30 = 140.
        if (M.GameScreen == 3) {
            String str = "" + readBestScore();
            int highs = readBestScore();
            g.drawImage(mImg_bgsky, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(mImg_highScore, (mMaxX - mImg_highScore.getWidth()) / 2, mMaxY / 2 - mImg_highScore.getHeight() / 2, 0);
            g.drawImage(mImg_Back[BackSel], (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), 0);

            Draw_number(g, highs, (mMaxX - mImg_Fontstrip.getWidth() / 10) / 2 - str.length() * mImg_Fontstrip.getWidth() / 20, mMaxY / 2);
            switch (backHighlight) {
                case 1:
                    g.drawImage(mImg_Back[1], (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), 0);
                    break;
                default:
                    break;
            }
        }
        if (M.GameScreen == 8) {
            g.drawImage(mImg_bgsky, 0, 0, 0);
            g.drawImage(mImg_abt, 0, 0, 0);
            g.drawImage(mImg_Back[BackSel], (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), 0);
            switch (backHighlight) {
                case 1:
                    g.drawImage(mImg_Back[1], (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), 0);
                    break;
                default:
                    break;
            }
        }
        if (M.GameScreen == 9) {
            g.drawImage(mImg_bgsky, 0, 0, 0);
            g.drawImage(mImg_hp, 0, 0, 0);
            g.drawImage(mImg_Back[BackSel], (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), 0);
            switch (backHighlight) {
                case 1:
                    g.drawImage(mImg_Back[1], (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), 0);
                    break;
                default:
                    break;
            }
        }

        // Game-over screen. WinnerRes() runs on every frame here, but it only rewrites the store
        // when the score beats the stored best, so later frames find nothing to save.
        if (M.GameScreen == 2) {
            String str = score + "";
            WinnerRes(score + "");
            g.drawImage(mImg_bgsky, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(mImg_gameOver, (mMaxX - mImg_highScore.getWidth()) / 2, mMaxY / 2 - mImg_highScore.getHeight() / 2, 0);
            g.drawImage(mImg_Retry[BackSel], (mMaxX - mImg_Retry[0].getWidth()) / 2, mMaxY - mImg_Retry[0].getHeight(), 0);
            Draw_number(g, score, (mMaxX + mImg_life[0].getWidth() + 4 - mImg_Fontstrip.getWidth() / 10) / 2 - str.length() * mImg_Fontstrip.getWidth() / 20, mMaxY / 2);
            switch (retrysel) {
                case 1:
                    g.drawImage(mImg_Retry[1], (mMaxX - mImg_Retry[0].getWidth()) / 2, mMaxY - mImg_Retry[0].getHeight(), 0);
                    break;
                default:
                    break;
            }
        }
        if (M.GameScreen == 1) {
            g.drawImage(mImg_DScore, 0, 21, 0);
            Draw_number(g, score, mImg_DScore.getWidth() + 10, 21);

            // Five empty life icons are drawn 5/4 of an icon width apart from the right edge.
            // Filled icons then start at the leftmost slot 5 and move right, so with 3 lives slots
            // 5, 4 and 3 are filled.
            for (i = 0; i < 5; i++) {
                g.drawImage(mImg_life[0], mMaxX - (i + 1) * (mImg_life[0].getWidth() * 5) / 4, 21, 0);
            }
            int lifeSlot = 5;
            for (i = 0; i < life; i++) {
                g.drawImage(mImg_life[1], mMaxX - lifeSlot * (mImg_life[0].getWidth() * 5) / 4, 21, 0);
                lifeSlot--;
            }
            // While paused, the paused banner and the play icon replace the pause icon.
            if (!checkpause) {
                g.drawImage(mImg_playpause[1], 0, mMaxY - mImg_playpause[1].getHeight(), 0);
            } else {
                g.drawImage(mImg_gamepaused, mMaxX / 2 - mImg_gamepaused.getWidth() / 2, mMaxY / 2 - mImg_gamepaused.getHeight() / 2, 0);
                g.drawImage(mImg_playpause[0], 0, mMaxY - mImg_playpause[0].getHeight(), 0);
            }
        }
    }

    /**
     * Screens 0 to 9 share gamepaint(), 10 is the splash and 11 and 12 are the ad screens; other
     * values draw nothing.
     */
    protected void paint(Graphics g) {
        switch (M.GameScreen) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
                gamepaint(g);
		break;
            }
            case 10:
                Logo(g);
                break;

            case 11:
            case 12:
                GameAD(g);
                break;
        }
    }

    /**
     * Sets counts and starting values, opens the score store and starts on the splash screen.
     * init() must come before LoadADImg() and before any drawing because it reads the canvas size
     * and loads the images. The ball, platforms and birds are not built here; gameInit() does that
     * later.
     */
    public Game(MIDlet midlet) {
        totalSweet = 50;
        totalBird = 5;
        mSnowNo = 50;
        score = 0;
        bestScore = 0;
        speed = 2;
        speedCounter = 50;
        menuHighlight = 0;
        sound_on_off = 0;
        isLeft = true;
        noMovement = false;
        setFullScreenMode(true);
        mid = midlet;
        M.GameScreen = 10;
        openRecStore();
        time.resetTime();

        init();
        menuHighlight = 1;
        backHighlight = 1;
        LoadADImg();
    }

    /**
     * Shows the logo on black while the elapsed seconds are under 7, the splash image up to 10,
     * then moves to ad screen 11. The elapsed value is sampled only while drawing.
     */
    public void Logo(Graphics g) {

        if (splashSeconds < 7) {
            splashSeconds = time.elapsedSeconds();
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(img_gameneeti, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else if (splashSeconds < 10) {
            g.drawImage(mImg_splash, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            splashSeconds = time.elapsedSeconds();
        } else {
            M.GameScreen = 11;

        }
    }

    /**
     * Opens the first sensor found for "acceleration" and registers this object with a buffer size
     * of 1, so dataReceived() gets one sample per channel. Any failure, including no sensor, is
     * swallowed and steering stays with keys and touch.
     */
    public void SensorConn() {
        try {
            asensorinfo = SensorManager.findSensors("acceleration", null);
            sensorinfo = asensorinfo[0];
            mconnection = (SensorConnection) Connector.open(sensorinfo.getUrl());
            mconnection.setDataListener(this, 1);
        } catch (Exception e) {
        }
    }

    /**
     * The buffer grows to fit the largest record. The value returned is the last record that
     * parsed. If the store is empty or unreadable, the previous bestScore is returned unchanged.
     */
    public int readBestScore() {
        // Record IDs are read from 1 up to the record count. A missing ID or a record that is not
        // a number throws, and the catch ends the loop with the records read so far.
        try {

            byte[] recData = new byte[5];
            int len;

            for (int i = 1; i <= rs.getNumRecords(); i++) {
                if (rs.getRecordSize(i) > recData.length) {
                    recData = new byte[rs.getRecordSize(i)];
                }
                len = rs.getRecord(i, recData, 0);
                int highscore = Integer.parseInt(new String(recData, 0, len));

                // the newest record is the highest:
                bestScore = highscore;

            }

        } catch (Exception e) {
        }

        return bestScore;

    }

    /**
     * A higher score replaces the store: deleting and re-creating it leaves the new score as its
     * only record, so readBestScore() finds just that one.
     */
    public void WinnerRes(String str) {

        if (score > readBestScore()) {
            deleteRecStore();
            openRecStore();

            writeRecord(str);
        }


    }

    public void openRecStore() {
        try {
            // the TRUE parm in openRecordStore means to
            // create the record store if it does not exist
            rs = RecordStore.openRecordStore(WIN_REC_STORE, true);

        } catch (Exception e) {
        }
    }

    public void deleteRecStore() {
        // listRecordStores() returns null when this MIDlet owns no record stores, so a store is
        // closed and deleted only when at least one exists.
        if (RecordStore.listRecordStores() != null) {
            try {
                rs.closeRecordStore();
                RecordStore.deleteRecordStore(WIN_REC_STORE);
            } catch (Exception e) {
            }
        }
    }

    public void writeRecord(String str) {
        // The score is stored as its decimal text, which readBestScore() parses back with
        // Integer.parseInt.
        byte[] rec = str.getBytes();
        try {
            rs.addRecord(rec, 0, rec.length);

        } catch (Exception e) {
        }
    }

    /**
     * Reads the canvas size, then loads every image and sound. The first load that throws ends the
     * try block and is swallowed, so everything after it stays null. getY() runs last because it
     * needs the ball image's height.
     */
    void init() {
        mMaxX = getWidth();
        mMaxY = getHeight();
        try {

            mImg_flower = new Image[3];
            mImg_flower[0] = Image.createImage("/flowerback.png");
            mImg_flower[1] = Image.createImage("/flowerfront.png");
            mImg_flower[2] = Image.createImage("/stepflower3.png");
            mImg_gamepaused = Image.createImage("/gamepaused.png");
            mImg_splash = Image.createImage("/splash.jpg");
            mImg_btn = Image.createImage("/btn.png");
            mImg_btnhover = Image.createImage("/btnhover.png");
            mImg_Menubg = Image.createImage("/menubg.jpg");
            img_gameneeti = Image.createImage("/gameneeti.jpg");
            mImg_Fontstrip = Image.createImage("/fontstrip.png");
            mImg_DScore = Image.createImage("/dscore.png");
            mImg_bgsky = Image.createImage("/bg.jpg");
            mImg_strip = Image.createImage("/step.png");
            mImg_BallJump = new Image[4];
            mImg_BallJump[0] = Image.createImage("/ball1.png");
            mImg_BallJump[1] = Image.createImage("/ball2.png");
            mImg_BallJump[2] = Image.createImage("/ball3.png");
            mImg_BallJump[3] = Image.createImage("/ball4.png");
            mImg_Ballfade = new Image[4];
            mImg_Ballfade[0] = Image.createImage("/fade1.png");
            mImg_Ballfade[1] = Image.createImage("/fade2.png");
            mImg_Ballfade[2] = Image.createImage("/fade3.png");
            mImg_Ballfade[3] = Image.createImage("/fade4.png");
            mImg_start = new Image[1];
            mImg_start[0] = Image.createImage("/play.png");
            mImg_score = new Image[1];
            mImg_score[0] = Image.createImage("/score.png");
            mImg_help = new Image[1];
            mImg_help[0] = Image.createImage("/helpbt.png");
            mImg_hp = Image.createImage("/help.jpg");
            mImg_aboutus = new Image[1];
            mImg_aboutus[0] = Image.createImage("/aboutbt.png");
            mImg_abt = Image.createImage("/about.jpg");
            mImg_Exit = new Image[1];
            mImg_Exit[0] = Image.createImage("/exit.png");
            mImg_sound = new Image[2];
            mImg_sound[0] = Image.createImage("/soundoffselect.png");
            mImg_sound[1] = Image.createImage("/soundselect.png");
            mImg_Back = new Image[2];
            mImg_Back[0] = Image.createImage("/back.png");
            mImg_Back[1] = Image.createImage("/backselect.png");
            mImg_Retry = new Image[2];
            mImg_Retry[0] = Image.createImage("/retry.png");
            mImg_Retry[1] = Image.createImage("/retryselect.png");
            mImg_bird = new Image[4];
            mImg_bird[0] = Image.createImage("/bird1.png");
            mImg_bird[1] = Image.createImage("/bird2.png");
            mImg_bird[2] = Image.createImage("/bird1.png");
            mImg_bird[3] = Image.createImage("/bird2.png");
            mImg_Speed = new Image[7];
            mImg_Speed[0] = Image.createImage("/watch.png");
            mImg_Speed[1] = Image.createImage("/speed.png");
            mImg_Speed[2] = Image.createImage("/fruit1.png");
            mImg_Speed[3] = Image.createImage("/fruit2.png");
            mImg_Speed[4] = Image.createImage("/fruit3.png");
            mImg_Speed[5] = Image.createImage("/fruit4.png");
            mImg_Speed[6] = Image.createImage("/bomb.png");
            mImg_msg = new Image[6];
            mImg_msg[0] = Image.createImage("/speedup.png");
            mImg_msg[1] = Image.createImage("/speeddown.png");
            mImg_msg[2] = Image.createImage("/pt50.png");
            mImg_msg[3] = Image.createImage("/pt100.png");
            mImg_msg[4] = Image.createImage("/pt150.png");
            mImg_msg[5] = Image.createImage("/pt200.png");
            mImg_snow = new Image[3];
            mImg_snow[0] = Image.createImage("/snow1.png");
            mImg_snow[1] = Image.createImage("/snow2.png");
            mImg_snow[2] = Image.createImage("/snow3.png");
            mImg_highScore = Image.createImage("/highscorepopup.png");
            mImg_gameOver = Image.createImage("/gameoverpopup.png");
            mImg_blast = new Image[4];
            mImg_blast[0] = Image.createImage("/blast1.png");
            mImg_blast[1] = Image.createImage("/blast2.png");
            mImg_blast[2] = Image.createImage("/blast3.png");
            mImg_blast[3] = Image.createImage("/blast4.png");
            mImg_life = new Image[2];
            mImg_life[0] = Image.createImage("/balldead.png");
            mImg_life[1] = Image.createImage("/balllive.png");
            // This array is replaced by getY() below.
            path = new int[320];
            mImg_playpause = new Image[2];
            mImg_playpause[0] = Image.createImage("/play1.png");
            mImg_playpause[1] = Image.createImage("/pouse.png");
            soundplay = new Player[5];
            soundplay[0] = Manager.createPlayer(this.getClass().getResourceAsStream("/bounce.mp3"), "audio/mpeg");
            soundplay[1] = Manager.createPlayer(this.getClass().getResourceAsStream("/taking.mp3"), "audio/mpeg");
            soundplay[2] = Manager.createPlayer(this.getClass().getResourceAsStream("/sprinkle.mp3"), "audio/mpeg");
            soundplay[3] = Manager.createPlayer(this.getClass().getResourceAsStream("/blast.mp3"), "audio/mpeg");
            soundplay[4] = Manager.createPlayer(this.getClass().getResourceAsStream("/gameover.mp3"), "audio/mpeg");


        } catch (Exception e) {
        }
        getY();
    }

    /**
     * Requests an ad page, takes the first and second quoted addresses with the expected prefix as
     * click target and image address, then downloads the image. Any network or parse failure is
     * swallowed.
     */
    public void ADNetworkLoad() {

        newCallbackId = Long.toString(System.currentTimeMillis(), 16);

        // currentTimeMillis in hex is longer than six digits, so only the last six are kept.
        if (newCallbackId.length() > 6) {
            newCallbackId = newCallbackId.substring(newCallbackId.length() - 6);
        }
        URL = "http://aditute.com/openx-server/www/delivery/afr.php?zoneid=" + ZONEID + "&n=" + newCallbackId;
        try {
            String string = getDataFromUrl(URL);
            // Splitting on single quotes turns quoted attribute values into separate entries that
            // can be tested with startsWith.
            String[] parts = split(string, "'");
            int urlCount = 0;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("http://www.aditute.com/openx-server/www/")) {
                    if (urlCount == 0) {
                        outgoing = parts[i];
                    }

                    if (urlCount == 1) {
                        incoming = parts[i];
                    }
                    urlCount++;
                }
            }
            // Any failure leaves downloadedAd null, and the screens then fall back to the bundled
            // add0.jpg image.
            downloadedAd = loadImage(incoming);

        } catch (Exception ex) {
        }

    }

    //String Split
    public String[] split(String str, String delimiter) {
        // Returns the text between each delimiter and the next, plus the text after the last one;
        // text before the first delimiter is dropped. For "a'b'c" two delimiters are counted and
        // the result is {"b", "c"}. No delimiter gives an empty array. The second pass steps by
        // index + 1, so it assumes a one-character delimiter, as used here.
        int delimiterCount = 0;
        String tmpStr = str;
        int index;
        while ((index = tmpStr.indexOf(delimiter)) != -1) {
            tmpStr = tmpStr.substring(index + delimiter.length());
            delimiterCount++;
        }

        String[] splittedList = new String[delimiterCount];
        index = 0;
        int counter = 0;
        int nextIndex;
        tmpStr = str;
        while ((index = tmpStr.indexOf(delimiter)) != -1) {
            nextIndex = tmpStr.indexOf(delimiter, index + 1);
            if (nextIndex != -1) {
                splittedList[counter++] = tmpStr.substring(index + delimiter.length(), nextIndex);
                tmpStr = tmpStr.substring(nextIndex);
            } else {
                splittedList[counter++] = tmpStr.substring(index + delimiter.length());
                tmpStr = tmpStr.substring(index + 1);
            }
        }
        return splittedList;
    }

    /**
     * Reads the whole response in 1024-byte chunks into memory and decodes it as an image. The
     * connection and stream are closed in finally even if the read or decode throws, and the
     * exception still reaches the caller.
     */
    public Image loadImage(String url) throws IOException {
        HttpConnection hpc = null;
        DataInputStream dis = null;
        try {
            hpc = (HttpConnection) Connector.open(url);
            dis = new DataInputStream(hpc.openInputStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // read() returns -1 at end of stream, which ends the copy.
            while ((n = dis.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            byte[] data = out.toByteArray();
            return Image.createImage(data, 0, data.length);
        } finally {

            if (hpc != null) {
                hpc.close();
            }
            if (dis != null) {
                dis.close();
            }


        }
    }

    /**
     * Returns the body as text for a 200 response and throws IOException for any other code after
     * closing the stream and connection. Each byte becomes one char, so only single-byte text is
     * read correctly.
     */
    public String getDataFromUrl(String url) throws IOException {
        StringBuffer b = new StringBuffer();
        InputStream is = null;
        HttpConnection c = null;
        long len = 0;
        int ch = 0;
        c = (HttpConnection) Connector.open(url);
        is = c.openInputStream();
        len = c.getLength();
        int rc = c.getResponseCode();
        if (rc != HttpConnection.HTTP_OK) {
            is.close();
            c.close();
            throw new IOException("HTTP response code: " + rc);
        }

        if (len != -1) { // If Content-Length is not missing.
            // With a known length, exactly that many reads are made; a read that hits end of
            // stream appends nothing.
            for (int i = 0; i < len; i++) {
                if ((ch = is.read()) != -1) {
                    b.append((char) ch);
                }
            }
        } else {
            // With no length header, bytes are read until end of stream.
            while ((ch = is.read()) != -1) {
                len = is.available();
                b.append((char) ch);
            }
        }
        is.close();
        c.close();
        return b.toString();
    }

    /**
     * Opens the downloaded ad's target when a downloaded ad is on screen, otherwise a fixed store
     * page; errors are swallowed.
     */
    public void adlink() {
        try {
            if (downloadedAd != null) {
                Adlink = mid.platformRequest(outgoing);
            } else {
                Adlink = mid.platformRequest("http://store.ovi.com/content/388057");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads a bundled image by resource name and returns null if it cannot be loaded.
     */
    Image add(String ID) {
        try {
            return Image.createImage("/" + ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads the ad screen's images and keeps the splash screen selected.
     */
    public void LoadADImg() {
        M.GameScreen = 10;
        download = add("download.png");
        skip = add("skipAD.png");
        bundledAd = add("add0.jpg");
        exitad = add("ExitAD.png");

    }

    /**
     * Draws the ad centred on black, the download button at bottom left, and the skip button on
     * screen 11 or the exit button on screen 12 in the same place, using skip's size.
     */
    public void GameAD(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, mMaxX, mMaxY);
        if (downloadedAd != null) {
            drawImgInt(g, downloadedAd, mMaxX / 2, mMaxY / 2);
        } else {
            drawImgInt(g, bundledAd, mMaxX / 2, mMaxY / 2);
        }

        DrawImg(g, download, 0, mMaxY - download.getHeight());
        if (M.GameScreen == 11) {
            DrawImg(g, skip, mMaxX - skip.getWidth(), mMaxY - skip.getHeight());
        }
        if (M.GameScreen == 12) {
            DrawImg(g, exitad, mMaxX - skip.getWidth(), mMaxY - skip.getHeight());
        }
    }

    /**
     * Draws with the image centred on (x, y).
     */
    void drawImgInt(Graphics gl, Image img, int x, int y) {
        gl.drawImage(img, x, y, Graphics.VCENTER | Graphics.HCENTER);
    }

    /**
     * Draws with the image's top-left corner at (x, y).
     */
    void DrawImg(Graphics gl, Image img, int x, int y) {
        gl.drawImage(img, x, y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Outside play it only clears acx. In play it shifts the ball left by twice the reading (a
     * reading of 1.5 moves it 3 pixels left) and clamps it to the screen.
     */
    public void onAccelerationChanged(float x, float y, float z) {
        if (M.GameScreen != 1) {
            acx = 0;
        } else {

            acx = x;
            Player.x -= (int) (acx * 2);
            if (Player.x < 0) {
                Player.x = 0;
            }
            if (Player.x > mMaxX - mImg_BallJump[0].getWidth() / 2) {
                Player.x = (mMaxX - mImg_BallJump[0].getWidth() / 2);
            }
        }
    }

    public void onShake(float force) {
    }

    /**
     * Draws a non-negative number digit by digit from a strip of ten equal cells for 0 to 9. Each
     * digit's cell is cut out as a new image: with a 200-pixel strip, '7' is taken from x 140 with
     * width 20.
     */
    void Draw_number(Graphics g, int no, int x, int y) {
        String strs = "" + no;
        for (int i = 0; i < strs.length(); i++) {
            int digitChar = strs.charAt(i);
            Image digitImage = Image.createImage(mImg_Fontstrip, (digitChar - '0') * mImg_Fontstrip.getWidth() / 10, 0, mImg_Fontstrip.getWidth() / 10, mImg_Fontstrip.getHeight(), Sprite.TRANS_NONE);
            g.drawImage(digitImage, x + i * digitImage.getWidth(), y, 0);
        }
    }

    /**
     * Strict bounds: points on the rectangle's edges miss. For x 10 and width 50, only x1 from 11
     * to 59 hits.
     */
    public boolean check_touch(int x1, int y1, int x, int y, int dx, int dy) {
        if (x1 > x && x1 < x + dx) {
            if (y1 > y && y1 < y + dy) {
                return true;
            }
        }
        return false;
    }

    /**
     * Presses only set highlights; the actions happen in pointerReleased(). A pending background
     * pause is cleared by any touch first.
     */
    public void pointerPressed(int x, int y) {
        if (check_touch(x, y, 0, 0, getWidth(), getHeight())) {
            if (gamepausecheck == 1) {
                gamepausecheck = 0;
                checkpause = false;
                repaint();
            }
        }
        switch (M.GameScreen) {
            case 0: { //menu paint

                exitch = false;
                // Same button rectangles as gamepaint(); the last matching test wins.
                if (check_touch(x, y, (playX - 60), (playY - 200), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 1;
                }
                if (check_touch(x, y, (playX - 160), (playY - 100), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 2;
                }
                if (check_touch(x, y, (playX + 50), (playY - 100), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 3;
                }
                if (check_touch(x, y, (playX - 60), (playY), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 4;
                }
                if (check_touch(x, y, (playX - 160), (playY + 100), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 5;
                }
                if (check_touch(x, y, (playX + 50), (playY + 100), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 6;
                }

                break;
            }

            case 1: {
                // The pause button sits in the bottom-left corner and toggles the pause flag.
                if (check_touch(x, y, 0, mMaxY - mImg_playpause[1].getHeight(), mImg_playpause[0].getWidth(), mImg_playpause[0].getHeight())) {
                    if (!checkpause) {
                        checkpause = true;
                    } else {
                        checkpause = false;
                    }
                }
                break;
            }
            case 2:
                if (check_touch(x, y, (mMaxX - mImg_Retry[0].getWidth()) / 2, mMaxY - mImg_Retry[0].getHeight(), mImg_Retry[0].getWidth(), mImg_Retry[0].getHeight())) {
                    retrysel = 1;
                }
                break;
            case 3:

                if (check_touch(x, y, (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), mImg_Back[0].getWidth(), mImg_Back[0].getHeight())) {
                    backHighlight = 1;
                } else {
                    backHighlight = 0;
                }
                break;

            case 8:
                if (check_touch(x, y, (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), mImg_Back[0].getWidth(), mImg_Back[0].getHeight())) {
                    backHighlight = 1;
                } else {
                    backHighlight = 0;
                }
                break;

            case 9:
                if (check_touch(x, y, (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), mImg_Back[0].getWidth(), mImg_Back[0].getHeight())) {
                    backHighlight = 1;
                } else {
                    backHighlight = 0;
                }

        }

    }

    /**
     * On the ad screens, taps on the ad or the download button open the ad link. The skip area
     * starts the game on screen 11 or launches the end-of-session ad once on screen 12. Otherwise
     * the release runs the action for the current screen.
     */
    public void pointerReleased(int x, int y) {
        if (M.GameScreen == 11 || M.GameScreen == 12) {
            // the ad image is drawn centred on the screen
            if (check_touch(x, y, (mMaxX / 2 - bundledAd.getWidth() / 2), (mMaxY / 2 - bundledAd.getHeight() / 2), bundledAd.getWidth(), bundledAd.getHeight())) {
                adlink();
            }

            if (check_touch(x, y, 0, mMaxY - download.getHeight(), download.getWidth(), download.getHeight())) {
                adlink();
            }
            if (check_touch(x, y, mMaxX - skip.getWidth(), mMaxY - skip.getHeight(), skip.getWidth(), skip.getHeight())) {

                if (M.GameScreen == 11) {
                    // gameInit() switches to menu screen 0, and the switch below then handles this
                    // same release on the menu; exitch keeps that release from firing the exit
                    // button.
                    gameInit();
                }
                if (M.GameScreen == 12) {
                    vservMidlet = mid; // Initialize the deploying MIDlet
                    if (isEndInstanceRunning) {
                        return;
                    }
                    isEndInstanceRunning = true;
                    configHashTable = new Hashtable();
                    configHashTable.put("staticAdOnlyOnFailure", "false"); // All values are strings
                    configHashTable.put("zoneId", "YOUR_VSERV_ZONE_ID");
                    configHashTable.put("viewMandatory", "true");
                    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                    configHashTable.put("staticAdPosition", "0");
                    configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                    configHashTable.put("showAds", "true");
                    new VservManager(vservMidlet, configHashTable).showAtEnd();
                    return;
                }
            }
        }
        // Each menu action clears the highlight and switches screen; the play button goes to
        // screen 5, which leads into the upward slide and then play.
        switch (M.GameScreen) {
            case 0: {
                menuHighlight = 0;
                if (check_touch(x, y, (playX - 60), (playY - 200), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 0;
                    signboardSel = 1;
                    M.GameScreen = 5;

                }
                if (check_touch(x, y, (playX - 160), (playY - 100), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 0;
                    if (soundSel == 0) {
                        soundSel = 1;
                        sound = 1;
                    } else {
                        soundSel = 0;
                        sound = 0;
                    }

                }
                if (check_touch(x, y, (playX + 50), (playY - 100), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 0;
                    backHighlight = 0;
                    M.GameScreen = 3;

                }
                if (check_touch(x, y, (playX - 60), (playY), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 0;
                    backHighlight = 0;
                    M.GameScreen = 9;
                }
                if (check_touch(x, y, (playX - 160), (playY + 100), mImg_btn.getWidth(), mImg_btn.getHeight())) {
                    menuHighlight = 0;
                    backHighlight = 0;
                    M.GameScreen = 8;
                }
                // Exit needs a press handled on the menu first, since that press clears exitch.
                if (check_touch(x, y, (playX + 50), (playY + 100), mImg_btn.getWidth(), mImg_btn.getHeight()) && !exitch) {
                    M.GameScreen = 12;




                }
                break;

            }
            case 1: {


                // In play, a release in the left half of the fixed 320 by 480 area steers left
                // (acx 1) and one in the right half steers right (acx -1). The value stays until
                // another input changes it.
                if ((check_touch(x, y, 0, 0, (int) (TX / 2), (int) TY))) {
                    acx = 1;
                } else if ((check_touch(x, y, (int) (TX / 2), 0, (int) (TX / 2), (int) TY))) {
                    acx = -1;
                }
                break;
            }

            // Releasing on Retry goes to screen 4, which slides the menu back and resets the run.
            case 2: {
                retrysel = 0;
                if (check_touch(x, y, (mMaxX - mImg_Retry[0].getWidth()) / 2, mMaxY - mImg_Retry[0].getHeight(), mImg_Retry[0].getWidth(), mImg_Retry[0].getHeight())) {
                    retrysel = 0;
                    M.GameScreen = 4;

                }


                break;
            }

            case 3: {
                backHighlight = 0;
                if (check_touch(x, y, (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), mImg_Back[0].getWidth(), mImg_Back[0].getHeight())) {
                    backHighlight = 0;
                    M.GameScreen = 0;
                }
            }

            case 9: {
                backHighlight = 0;
                if (check_touch(x, y, (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), mImg_Back[0].getWidth(), mImg_Back[0].getHeight())) {
                    backHighlight = 0;
                    M.GameScreen = 0;
                }

            }

            case 8: {
                backHighlight = 0;
                if (check_touch(x, y, (mMaxX - mImg_Back[0].getWidth()) / 2, mMaxY - mImg_Back[0].getHeight(), mImg_Back[0].getWidth(), mImg_Back[0].getHeight())) {
                    backHighlight = 0;
                    M.GameScreen = 0;
                }
            }
        }
    }

    /**
     * Maps the key to a game action and dispatches on the current screen; any key clears the Back
     * highlight.
     */
    public void keyPressed(int keyCode) {
        int key = getGameAction(keyCode);
        backHighlight = 0;
        switch (M.GameScreen) {
            case 0: //menu paint
                switch (key) {
                    // RIGHT and UP move the highlight forward from 6 back to 1; LEFT and DOWN move
                    // it back from 1 to 6.
                    case RIGHT: {
                        if (menuHighlight == 6) {
                            menuHighlight = 1;
                        } else {
                            menuHighlight += 1;
                        }
                        break;
                    }
                    case LEFT: {
                        if (menuHighlight == 1) {
                            menuHighlight = 6;
                        } else {
                            menuHighlight -= 1;
                        }
                        break;
                    }

                    case UP: {
                        if (menuHighlight == 6) {
                            menuHighlight = 1;
                        } else {
                            menuHighlight += 1;
                        }
                        break;
                    }
                    case DOWN: {
                        if (menuHighlight == 1) {
                            menuHighlight = 6;
                        } else {
                            menuHighlight -= 1;
                        }
                        break;
                    }
                    // FIRE performs the highlighted button's action, matching the touch release
                    // actions on the menu.
                    case FIRE: {
                        if (menuHighlight == 1) {
                            M.GameScreen = 5;
                            menuHighlight = 0;
                            signboardSel = 1;
                        }
                        if (menuHighlight == 2) {
                            if (soundSel == 0) {
                                soundSel = 1;
                                sound = 1;
                            } else {
                                soundSel = 0;
                                sound = 0;
                            }

                        }
                        if (menuHighlight == 3) {
                            M.GameScreen = 3;
                        }
                        if (menuHighlight == 5) {
                            M.GameScreen = 8;
                        }
                        if (menuHighlight == 4) {
                            M.GameScreen = 9;
                        }
                        if (menuHighlight == 6) {
                            M.GameScreen = 12;
                        }
                        break;
                    }
                }
                // Key code -7 on the menu launches the end-of-session ad screen, guarded so it
                // runs only once.
                if (keyCode == -7) {

                    vservMidlet = mid; // Initialize the deploying MIDlet
                    if (isEndInstanceRunning) {
                        return;
                    }
                    isEndInstanceRunning = true;
                    configHashTable = new Hashtable();
                    configHashTable.put("staticAdOnlyOnFailure", "false"); // All values are strings
                    configHashTable.put("zoneId", "YOUR_VSERV_ZONE_ID");
                    configHashTable.put("viewMandatory", "true");
                    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                    configHashTable.put("staticAdPosition", "0");
                    configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                    configHashTable.put("showAds", "true");
                    new VservManager(vservMidlet, configHashTable).showAtEnd();
                    return;

                }

                break;

            // In play, RIGHT and LEFT set acx with the same signs as the touch halves.
            case 1:
                switch (key) {
                    case RIGHT: {

                        acx = -1;
                        break;
                    }
                    case LEFT: {

                        acx = 1;
                        break;
                    }
                    default:
                        break;
                }
                // Key code -7 leaves the run for screen 4 without going through game over; key
                // code -6 toggles pause.
                if (keyCode == -7) {
                    M.GameScreen = 4;
                    menuHighlight = 1;
                }
                if (keyCode == -6) {
                    if (!checkpause) {
                        checkpause = true;
                    } else {
                        checkpause = false;
                    }
                }
                break;
            // On game over, FIRE or key code -7 goes to screen 4 to return to the menu.
            case 2:
                switch (key) {
                    case FIRE: {
                        M.GameScreen = 4;
                        menuHighlight = 1;
                        break;
                    }
                    default:
                        break;
                }
                if (keyCode == -7) {
                    M.GameScreen = 4;
                    menuHighlight = 1;
                }
                break;

            // On the score, about and help screens, FIRE or key code -7 returns to the menu with
            // play highlighted.
            case 3:
                switch (key) {
                    case FIRE: {
                        M.GameScreen = 0;
                        backHighlight = 1;
                        menuHighlight = 1;
                        break;
                    }
                    default:
                        break;
                }
                if (keyCode == -7) {
                    M.GameScreen = 0;
                    menuHighlight = 1;
                }
                break;
            case 8:
                switch (key) {
                    case FIRE: {
                        M.GameScreen = 0;
                        backHighlight = 1;
                        menuHighlight = 1;
                        break;
                    }
                    default:
                        break;
                }
                if (keyCode == -7) {
                    M.GameScreen = 0;
                    menuHighlight = 1;
                }
                break;
            case 9:
                switch (key) {
                    case FIRE: {
                        M.GameScreen = 0;
                        backHighlight = 1;
                        menuHighlight = 1;
                        break;
                    }
                    default:
                        break;
                }
                if (keyCode == -7) {
                    M.GameScreen = 0;
                    menuHighlight = 1;
                }
                break;
            // On the ad screens, key code -6 opens the ad link and key code -7 acts like the skip
            // or exit button.
            case 11:
            case 12:
                if (keyCode == -6) {
                    adlink();
                }
                if (keyCode == -7) {
                    if (M.GameScreen == 11) {
                        gameInit();
                    }
                    if (M.GameScreen == 12) {
                        vservMidlet = mid; // Initialize the deploying MIDlet
                        if (isEndInstanceRunning) {
                            return;
                        }
                        isEndInstanceRunning = true;
                        configHashTable = new Hashtable();
                        configHashTable.put("staticAdOnlyOnFailure", "false"); // All values are strings
                        configHashTable.put("zoneId", "YOUR_VSERV_ZONE_ID");
                        configHashTable.put("viewMandatory", "true");
                        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                        configHashTable.put("staticAdPosition", "0");
                        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                        configHashTable.put("showAds", "true");
                        new VservManager(vservMidlet, configHashTable).showAtEnd();
                        return;

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Tests a circle against a rectangle as a box test. The rectangle is grown by the radius on
     * each side, and the centre's distance to the rectangle centre is compared on each axis, so
     * the corner regions also count as touching. For a rectangle at x 100 with width 40 and a
     * radius of 10, any centre x from 90 to 150 passes the horizontal test.
     */
    boolean CircRectsOverlap(int RectX, int RectY, int RectDX, int RectDY, int centerX, int centerY, int radius) {
        //Circles X to mid of rect
        int CtAX = Math.abs(centerX - (RectX + RectDX / 2));
        //Circles Y to mid of rect
        int CtAY = Math.abs(centerY - (RectY + RectDY / 2));
        //Min rect distance if touching edgeX
        int MrdX = RectDX / 2 + radius;
        //Min rect distance if touching edgeY
        int MrdY = RectDY / 2 + radius;
        if (CtAX <= MrdX && CtAY <= MrdY) {
            return true; //Overlap!
        }
        return false; //Cannot be overlapping.
    }

    /**
     * Scans a 320 by 102 ARGB buffer column by column. The first pixel whose int value is
     * negative, meaning an alpha of 128 or more, sets that column's path entry to its row plus
     * pathTop. Columns with no such pixel keep 0. pathTop places the band 102 pixels plus a ball
     * height above the bottom edge.
     */
    void getY() {
        int[] pix = new int[320 * 102];
        int pathTop = mMaxY - 102 - mImg_BallJump[0].getHeight();
        path = new int[320];
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 102; y++) {
                if (pix[y * 320 + x] < 0) {
                    path[x] = y + pathTop;
                    break;
                }
            }
        }
    }

    /**
     * Moves the menu elements one and a half screens above their gameReset() positions (-720 for
     * mMaxY 480) and selects screen 4, so Retry2Start() slides them back down.
     */
    void reset4Over() {
        BallbalY = -(mMaxY * 3) / 2;
        iconY = -(mMaxY * 3) / 2 + mMaxY - mImg_start[0].getHeight();
        hilly = -(mMaxY * 3) / 2 + mMaxY - 102;
        playY = -(mMaxY * 3) / 2 + (mMaxY - mImg_start[0].getHeight()) / 2;
        signY = -(mMaxY * 3) / 2 + mMaxY - 102 - 57;
        birdY = -(mMaxY * 3) / 2 + 124 - mImg_bird[2].getWidth();
        branch1Y = -(mMaxY * 3) / 2 + path[0] - 117;
        branch2Y = -(mMaxY * 3) / 2 + path[path.length - 1] - 117;
        M.GameScreen = 4;
    }

    /**
     * Frame loop: unpaused, it sleeps 60 ms and requests a repaint. Paused, it stops all five
     * players and requests no repaint, so the game state stays frozen. Any exception ends the loop
     * and the thread.
     */
    public void run() {
        try {

            while (true) {
                if (!checkpause) {
                    Thread.sleep(60);
                    repaint();
                } else {
                    soundplay[0].stop();
                    soundplay[1].stop();
                    soundplay[2].stop();
                    soundplay[3].stop();
                    soundplay[4].stop();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * With sound 0 the requested player is started; with sound 1 all five are stopped instead.
     * MediaException from start or stop reaches the caller, which ignores it.
     */
    public void mp3play(int i) throws MediaException {
        if (sound == 0) {
            soundplay[i].start();
        }
        if (sound == 1) {
            soundplay[0].stop();
            soundplay[1].stop();
            soundplay[2].stop();
            soundplay[3].stop();
            soundplay[4].stop();
        }

    }

    /**
     * Reads the first value of channels 0, 1 and 2. Only the sign of the first matters: a positive
     * value steers left (acx 1), zero or negative steers right (acx -1). The value is written on
     * any screen, but only GameLogic() reads it, during play.
     */
    public void dataReceived(SensorConnection connection, Data[] datas, boolean flag) {
        sx = datas[0].getDoubleValues()[0];
        sy = datas[1].getDoubleValues()[0];
        sz = datas[2].getDoubleValues()[0];
        if (sx > 0.0) {
            acx = 1;
        } else {
            acx = -1;
        }
    }
}
