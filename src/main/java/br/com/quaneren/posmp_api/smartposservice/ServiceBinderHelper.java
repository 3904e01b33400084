/*
 * Keeps one shared binding to a service in the terminal app's package, counted by the callbacks
 * that are registered on it. The first connect starts the bind, and later connects get the current
 * binder at once if there is one. On a connection event every listener gets the binder. On a
 * disconnection every listener gets null and a rebind is tried a second later. The last disconnect
 * unbinds. Connection events, connect and disconnect all lock on the helper instance.
 */
package br.com.quaneren.posmp_api.smartposservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import br.com.quaneren.posmp_api.log.Logger;
import br.com.quaneren.posmp_api.util.PackageResolver;

public class ServiceBinderHelper {

    private static final String TAG = "ServiceBinderHelper";

    /**
     * Gets the live binder on connection, or null when the service drops, for every registered
     * listener each time the connection changes.
     */
    public interface BinderCallback {
        void onBinderAvailable(IBinder binder);
    }

    private final String serviceAction;
    private final String serviceClassName;

    private List<BinderCallback> listeners;
    private BinderConnection connection;
    private IBinder binder;
    // Whether bindService was called since the last unbind; only then is there a connection to
    // release.
    private boolean bound;

    private class BinderConnection implements ServiceConnection {

        /**
         * Set only after bindService returns true, then used to unbind or rebind from the
         * connection callbacks.
         */
        private Context context;

        void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Locks on the outer helper so connection events cannot interleave with connect or
            // disconnect.
            synchronized (ServiceBinderHelper.this) {
                Logger.info(TAG, "onServiceConnected: " + name);
                // If every listener left before the connection arrived, the new binding is
                // released instead of kept.
                if (listeners.size() > 0) {
                    binder = service;
                    notifyListeners();
                } else {
                    unbind(context);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (ServiceBinderHelper.this) {
                Logger.warning(TAG, "onServiceDisconnected: " + name);
                // With no listeners left, nobody is told and no rebind is scheduled.
                if (listeners.size() > 0) {
                    binder = null;
                    notifyListeners();
                    scheduleRebind(context);
                }
            }
        }
    }

    public ServiceBinderHelper(String serviceAction, String serviceClassName) {
        this.serviceAction = serviceAction;
        this.serviceClassName = serviceClassName;
        this.listeners = new ArrayList<>();
        this.connection = new BinderConnection();
        this.binder = null;
    }

    /**
     * The service package is looked up on each attempt. If it can't be found, or bindService
     * returns false, the attempt is retried later through scheduleRebind.
     */
    private void bind(Context context) {
        String servicePackage = PackageResolver.getTerminalAppPackageName(context);
        if (servicePackage != null) {
            Intent intent = new Intent(serviceAction);
            intent.setClassName(servicePackage, serviceClassName);
            bound = true;
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                connection.setContext(context);
            } else {
                scheduleRebind(context);
            }
        } else {
            scheduleRebind(context);
        }
    }

    private void unbind(Context context) {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        // Cleared even when nothing was bound, so a later connect can't hand out a stale binder.
        binder = null;
    }

    /**
     * Retries the bind 1000 ms later on the main thread, and drops the retry if all listeners have
     * gone by then.
     */
    private void scheduleRebind(final Context context) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listeners.size() > 0) {
                    bind(context);
                }
            }
        }, 1000);
    }

    private void notifyListeners() {
        for (BinderCallback listener : listeners) {
            listener.onBinderAvailable(binder);
        }
    }

    /**
     * Adding a listener that is already registered does nothing. Only the first listener starts
     * binding. Later ones get the current binder at once if it is set; otherwise they wait for
     * onServiceConnected.
     */
    public void connect(Context context, BinderCallback listener) {
        synchronized (this) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
            if (listeners.size() == 1) {
                bind(context);
            } else if (binder != null) {
                listener.onBinderAvailable(binder);
            }
        }
    }

    /**
     * Removing an unknown listener does nothing, and the binding is released only when the count
     * drops to zero.
     */
    public void disconnect(Context context, BinderCallback listener) {
        synchronized (this) {
            if (listeners.remove(listener)) {
                if (listeners.size() == 0) {
                    unbind(context);
                }
            }
        }
    }
}
