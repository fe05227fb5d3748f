package FenvoTra;

/**
 * Counts whole seconds since the last reset.
 */
public class TimerPuzzle {

    long startTime;

    public void resetTime() {
        startTime = System.currentTimeMillis();
    }

    public int elapsedSeconds() {
        // The division truncates, so 1999 ms gives 1. Tests move startTime back 10000 ms to skip
        // ten seconds.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }
}
