/*
 * Stand-in accelerometer: MicroEmulator opens "sensor:" URLs through this class. Once a listener
 * is set, it reads the emulator's standard input, one reading "x y z" a line, and hands each to
 * the listener as three Data, one a channel, each with its one value.
 */
package org.microemu.cldc.sensor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, SensorConnection {

    public javax.microedition.io.Connection open(String name) throws IOException {
        return this;
    }

    /**
     * bufferSize is ignored, and each Data holds one value, where JSR-256 delivers bufferSize
     * values per channel.
     */
    public void setDataListener(final DataListener listener, int bufferSize) {
        Thread reader = new Thread() {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    String line;
                    while ((line = in.readLine()) != null) {
                        try {
                            String[] axes = line.trim().split("\\s+");
                            listener.dataReceived(Connection.this, new Data[] {channel(axes[0]), channel(axes[1]), channel(axes[2])}, false);
                        } catch (RuntimeException e) {
                        }
                    }
                } catch (IOException e) {
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    static Data channel(String value) {
        final double[] values = {Double.parseDouble(value)};
        return new Data() {
            public double[] getDoubleValues() {
                return values;
            }
        };
    }

    public void close() {
    }
}
