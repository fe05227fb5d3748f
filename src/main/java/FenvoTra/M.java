package FenvoTra;

/**
 * State shared by the whole game: the screen code (see Game.paint) and the sizes that gameInit
 * and gameReset set for the screen.
 */
public class M {

    /**
     * The tests show 10 logo, 11 start ad, 0 menu, 5 to 7 the way into play, 1 play, 2 game over.
     */
    public static int GameScreen;
    // Horizontal step of the ball per frame at normal speed; gameInit raises it on wider screens.
    public static int xInc = 2;
    // Vertical distance between two platforms.
    public static int Diff;
    public static int gapWidth;
    // Pixels per frame of the slides into play and back to the menu.
    public static int decMy = 20;
}
