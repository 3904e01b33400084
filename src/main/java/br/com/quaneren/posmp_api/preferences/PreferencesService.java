/*
 * Wraps a remote preferences service reached through ServiceBinderHelper. open() starts the
 * binding, and the callback stores the AIDL proxy in the service field once a binder arrives, or
 * null when it is gone. isConnected, getProxy and getProxyByType all read that field. The two
 * getters check isConnected first and turn a RemoteException into an IllegalStateException. Until
 * the callback has supplied a binder, isConnected is false and both getters throw, so callers must
 * open, wait for the connection, use the service and then close.
 */
package br.com.quaneren.posmp_api.preferences;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.smartposservice.ServiceBinderHelper;
import br.com.quaneren.smartPOSService.preferences.IPreferencesService;
import br.com.quaneren.smartPOSService.preferences.IProxy;

public class PreferencesService {

    private static final String TAG = "PreferencesService";
    private static final String ACTION = "br.com.quaneren.smartPOSService.action.PREFERENCES_SERVICE";
    private static final String SERVICE_CLASS = "br.com.quaneren.smartPOSService.preferences.PreferencesService";
    private IPreferencesService service;
    private final Context context;
    private final ServiceBinderHelper connector;
    private final ServiceBinderHelper.BinderCallback connection;


    public PreferencesService(Context context) {
        this.context = context;
        this.connector = new ServiceBinderHelper(ACTION, SERVICE_CLASS);
        this.connection = new ServiceBinderHelper.BinderCallback() {
            @Override
            public void onBinderAvailable(IBinder binder) {
                // A null binder clears the proxy, so every later call sees the service as not
                // connected instead of using a dead interface.
                service = binder != null ? IPreferencesService.Stub.asInterface(binder) : null;
            }
        };
    }

    public void open() {
        connector.connect(context, connection);
    }

    public boolean isConnected() {
        try {
            // The field is read once into a local so the callback cannot null it between the check
            // and the remote call.
            IPreferencesService svc = service;
            return svc != null && svc.isConnected();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Any remote failure is reported with the same IllegalStateException as "not connected", so
     * callers cannot tell the two cases apart.
     */
    public IProxy getProxy() throws IllegalStateException {
        if (!isConnected()) {
            throw new IllegalStateException("Preferences is not connected!");
        }

        try {
            return service.getProxy();
        } catch (RemoteException e) {
            throw new IllegalStateException("Preferences is not connected!");
        }
    }

    public IProxy getProxyByType(String type) throws IllegalStateException {
        if (!isConnected()) {
            throw new IllegalStateException("Preferences is not connected!");
        }

        try {
            return service.getProxyByType(type);
        } catch (RemoteException e) {
            throw new IllegalStateException("Preferences is not connected!");
        }
    }

    public void close() {
        // The callback instance passed here is the one given to connect, so the helper can match
        // the binding it created.
        connector.disconnect(context, connection);
    }

}
