// Stand-in for the Newland N910 SDK: opens the connection to the terminal's device (driver named
// by class string) and hands out the connected device.
package com.newland.me;

import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.nseries3.NS3ConnParams;

public class DeviceManager {

    private final Device device = new Device();
    private String driver;
    private boolean connected;

    public void init(Context context, String driver, NS3ConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) {
        this.driver = driver;
    }

    public void connect() throws Exception {
        if (driver == null) {
            throw new IllegalStateException("init not called");
        }
        connected = true;
    }

    public Device getDevice() {
        if (!connected) {
            throw new IllegalStateException("not connected");
        }
        return device;
    }
}
