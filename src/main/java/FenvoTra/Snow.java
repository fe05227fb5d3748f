package FenvoTra;

/**
 * A snow flake: position, speed and which of the flake images it shows.
 */
public class Snow {

    /**
     * Float position and speed let a flake move by less than a pixel a frame.
     */
    float x, y, vx, vy;
    int imgNo;

    void set(float x, float y, float vx, float vy, int imgNo) {
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.imgNo = imgNo;
    }
}
