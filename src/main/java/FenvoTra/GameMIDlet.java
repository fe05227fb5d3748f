package FenvoTra;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the host starts: it creates the Game once, shows it and runs its frame loop.
 */
public class GameMIDlet extends MIDlet {

    Game game;

    protected void startApp() {
        // startApp runs again after every resume; the null check keeps one Game, one frame loop
        // and one ad request.
        if (game == null) {
            game = new Game(this);
            game.SensorConn();
            new Thread(game).start();
            // The ad is fetched on a thread of its own so that the logo is not held up.
            new Thread(new Runnable() {
                public void run() {
                    game.ADNetworkLoad();
                }
            }).start();
        }
        // This runs on every call, so a resumed MIDlet shows the same Game again.
        Display.getDisplay(this).setCurrent(game);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
