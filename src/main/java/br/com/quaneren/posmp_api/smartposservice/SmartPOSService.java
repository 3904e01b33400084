/*
 * Connects callers to three bound services (Mifare, preferences, printer) through one
 * ServiceBinderHelper each. For each service, the IBinder the helper delivers is turned into the
 * matching AIDL interface and handed to the caller's listener. A register method builds a
 * BinderCallback that closes over the listener, records it in the shared registeredListeners map
 * under that listener, and passes it to the helper's connect. The matching unregister method
 * removes that same callback and passes it to disconnect. The map is the only link between a
 * listener and its callback, so unregister must receive the same listener instance that was
 * registered.
 */
package br.com.quaneren.posmp_api.smartposservice;

import android.content.Context;
import android.os.IBinder;

import br.com.quaneren.posmp_api.smartposservice.ServiceBinderHelper.BinderCallback;
import br.com.quaneren.smartPOSService.mifare.IMifareService;
import br.com.quaneren.smartPOSService.preferences.IPreferencesService;
import br.com.quaneren.smartPOSService.printer.IPrinterService;

import java.util.HashMap;

public class SmartPOSService {

    private final static String TAG = "SmartPOSService";
    /**
     * Keys are compared by the listener's equals/hashCode, and one map serves all three services,
     * so an object already registered for any service is skipped by every register method.
     */
    private final static HashMap<Object, BinderCallback> registeredListeners = new HashMap<>();

    private static ServiceBinderHelper mifareHelper = new ServiceBinderHelper(
            "br.com.quaneren.smartPOSService.action.MIFARE_SERVICE",
            "br.com.quaneren.smartPOSService.mifare.MifareService"
    );

    public static void registerMifareService(Context context, OnMifareStatusListener listener) {
        // A repeat registration of the same listener returns here, so connect is called at most
        // once per listener until it is unregistered.
        if (registeredListeners.containsKey(listener))
            return;

        BinderCallback callback = new BinderCallback() {
            @Override
            public void onBinderAvailable(IBinder binder) {
                // asInterface wraps the binder in the AIDL proxy, or returns the local object when
                // in-process, so the listener gets a typed service instead of a raw IBinder.
                IMifareService service = IMifareService.Stub.asInterface(binder);
                listener.OnMifareStatusChanged(service);
            }
        };

        // The callback is stored before connect, so unregister can find it again no matter when
        // the binder arrives.
        registeredListeners.put(listener, callback);
        mifareHelper.connect(context, callback);
    }

    public static void unregisterMifareService(Context context, OnMifareStatusListener listener) {
        if (!registeredListeners.containsKey(listener))
            return;

        // remove both forgets the listener and yields the exact callback instance that was passed
        // to connect, so disconnect receives the same object.
        mifareHelper.disconnect(context, registeredListeners.remove(listener));
    }

    private static ServiceBinderHelper preferencesHelper = new ServiceBinderHelper(
            "br.com.quaneren.smartPOSService.action.PREFERENCES_SERVICE",
            "br.com.quaneren.smartPOSService.preferences.PreferencesService"
    );

    public static void registerPreferencesService(Context context, OnPreferencesStatusListener listener) {
        if (registeredListeners.containsKey(listener))
            return;

        BinderCallback callback = new BinderCallback() {
            @Override
            public void onBinderAvailable(IBinder binder) {
                IPreferencesService service = IPreferencesService.Stub.asInterface(binder);
                listener.OnPreferencesStatusChanged(service);
            }
        };

        registeredListeners.put(listener, callback);
        preferencesHelper.connect(context, callback);
    }

    public static void unregisterPreferencesService(Context context, OnPreferencesStatusListener listener) {
        if (!registeredListeners.containsKey(listener))
            return;

        preferencesHelper.disconnect(context, registeredListeners.remove(listener));
    }

    private static ServiceBinderHelper printerHelper = new ServiceBinderHelper(
            "br.com.quaneren.smartPOSService.action.PRINTER_SERVICE",
            "br.com.quaneren.smartPOSService.printer.PrinterService"
    );

    public static void registerPrinterService(Context context, OnPrinterStatusListener listener) {
        if (registeredListeners.containsKey(listener))
            return;

        BinderCallback callback = new BinderCallback() {
            @Override
            public void onBinderAvailable(IBinder binder) {
                IPrinterService service = IPrinterService.Stub.asInterface(binder);
                listener.OnPrinterStatusChanged(service);
            }
        };

        registeredListeners.put(listener, callback);
        printerHelper.connect(context, callback);
    }

    public static void unregisterPrinterService(Context context, OnPrinterStatusListener listener) {
        if (!registeredListeners.containsKey(listener))
            return;

        printerHelper.disconnect(context, registeredListeners.remove(listener));
    }

    public interface OnPrinterStatusListener {
        void OnPrinterStatusChanged(IPrinterService printerService);
    }

    public interface OnPreferencesStatusListener {
        void OnPreferencesStatusChanged(IPreferencesService preferencesService);
    }

    public interface OnMifareStatusListener {
        void OnMifareStatusChanged(IMifareService mifareService);
    }
}
