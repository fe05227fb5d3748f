/*
 * Stand-in for the JSR-256 Sensor API, which no registry serves: only the members the game calls.
 * The device has one sensor, the stand-in accelerometer (org.microemu.cldc.sensor.Connection).
 */
package javax.microedition.sensor;

public class SensorManager {

    /**
     * contextType is ignored here, while JSR-256 uses it to filter the sensors found.
     */
    public static SensorInfo[] findSensors(String quantity, String contextType) {
        if (!"acceleration".equals(quantity)) {
            return new SensorInfo[0];
        }
        return new SensorInfo[] {new SensorInfo() {
                public String getUrl() {
                    return "sensor:acceleration";
                }
            }};
    }
}
