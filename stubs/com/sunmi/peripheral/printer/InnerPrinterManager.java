// Stand-in for the Sunmi printer library: binds the terminal's printer service. The connection is
// reported on the main looper, as a service connection would be.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InnerPrinterManager {

    private static InnerPrinterManager instance;

    public final SunmiPrinterService service = new SunmiPrinterService();

    public static synchronized InnerPrinterManager getInstance() {
        if (instance == null) {
            instance = new InnerPrinterManager();
        }
        return instance;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) {
            throw new InnerPrinterException("context and callback are required");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(service));
        return true;
    }
}
