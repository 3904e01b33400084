/*
 * Singleton that binds to the device service, wraps its binder as DeviceService and hands RF
 * readers out of it. connect must run first. init may be called before or after the binding
 * arrives, because a pending request is replayed from onServiceConnected. release unbinds and
 * drops the service, so getReader returns null until the next connect. The fields are plain and
 * unlocked, and ServiceConnection callbacks arrive on the main thread.
 */
package br.com.quaneren.posmp_api.mifare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.rfreader.URFReader;

import br.com.quaneren.posmp_api.DeviceService;
import br.com.quaneren.posmp_api.printer.Printer;

/**
 * Reaches the RF card reader of the com.brirara.apiservice device service (DX8000): connect()
 * binds the service, init() registers with it once bound, then the callback runs and getReader()
 * hands out the reader.
 */
public class RfReaderConnector {

    private static RfReaderConnector instance;

    private Context context;
    private ResultCallback callback;
    private DeviceService deviceService;
    /**
     * Set by init, and cleared by a successful registration or by release.
     */
    private boolean initRequested;
    /**
     * The bindService result; unbind happens only when it is true.
     */
    private boolean bound;

    public interface ResultCallback {
        void onResult(String result);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            deviceService = DeviceService.Stub.asInterface(service);
            if (initRequested) {
                init();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // bound stays true because the binding itself remains, and the system may call
            // onServiceConnected again later.
            deviceService = null;
        }
    };

    public static synchronized RfReaderConnector getInstance() {
        if (instance == null) {
            instance = new RfReaderConnector();
        }
        return instance;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void connect(Context context) {
        this.context = context;
        Intent intent = new Intent();
        // setPackage makes the intent explicit, which bindService requires on current Android
        // versions.
        intent.setAction(Printer.ACTION_APOS8);
        intent.setPackage(Printer.PACKAGE_APOS8);
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Registers with the device service and reports through the callback; called before the
     * binding arrives, it runs once the service is connected.
     */
    public void init() {
        initRequested = true;
        if (deviceService == null) {
            return;
        }
        try {
            // A RemoteException leaves initRequested true, so the next onServiceConnected retries
            // the registration.
            deviceService.registerCallback(null, new Binder());
            initRequested = false;
            if (callback != null) {
                callback.onResult("connected");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reader named deviceName ("USERCARD" for the card reader), or null while not connected.
     */
    public URFReader getReader(String deviceName) {
        try {
            // A RemoteException gives null just like the not-connected case, so callers cannot
            // tell the two apart.
            return deviceService != null ? URFReader.Stub.asInterface(deviceService.getRFReader(deviceName, null)) : null;
        } catch (RemoteException e) {
            return null;
        }
    }

    public void release() {
        initRequested = false;
        if (bound) {
            // Without a prior connect, bound is false and this branch is skipped.
            context.unbindService(connection);
            bound = false;
        }
        deviceService = null;
    }
}
