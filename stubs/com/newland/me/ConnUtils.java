// Stand-in for the Newland N910 SDK: hands out the process's one device manager.
package com.newland.me;

public class ConnUtils {

    private static DeviceManager deviceManager;

    public static synchronized DeviceManager getDeviceManager() {
        if (deviceManager == null) {
            deviceManager = new DeviceManager();
        }
        return deviceManager;
    }
}
