/*
 * Stand-in for the Vserv ad SDK, which no registry serves. It shows no ad: showAtEnd(), called
 * when the player exits, ends the application through the MIDlet it was given.
 */
package FenvoTra;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
