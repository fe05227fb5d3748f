package FenvoTra;

/**
 * A platform with the gift it carries (20 for none), or a bird; touched is set once the ball has
 * bounced on it.
 */
public class Sweet {

    int x, y, gift;
    boolean touched;

    /**
     * A gift of 20 means none, and a collected gift becomes 20.
     */
    void setSweet(int x, int y, int gift, boolean touched) {
        this.x = x;
        this.y = y;
        this.gift = gift;
        this.touched = touched;
    }
}
