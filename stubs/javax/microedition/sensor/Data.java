/*
 * Stand-in for the JSR-256 Sensor API, which no registry serves: only the members the game calls.
 */
package javax.microedition.sensor;

public interface Data {

    double[] getDoubleValues();
}
