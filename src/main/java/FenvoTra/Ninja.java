package FenvoTra;

/**
 * The ball, and the rising score messages: position, speed and animation frame (pos).
 */
public class Ninja {

    int x, y, vx, vy, pos;
    boolean touched;

    /**
     * This sets every field but pos, which keeps its frame.
     */
    void setNinja(int x, int y, int vx, int vy, boolean touched) {
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.touched = touched;
    }
}
