package br.com.quaneren.posmp_api.smartposservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import br.com.quaneren.posmp_api.LaunchAppFinder;

import java.util.ArrayList;
import java.util.List;

public class ServiceBinderHelper {

    private final static String TAG = "ServiceBinderHelper";
    private final String actionName;
    private final String componentClassName;

    private List<BinderCallback> callbacks;
    private BinderConnection connection;

    private IBinder binder;

    ServiceBinderHelper(String actionName, String componentClassName) {
        this.actionName = actionName;
        this.componentClassName = componentClassName;

        this.callbacks = new ArrayList<>();
        this.connection = new BinderConnection();
        this.binder = null;
    }

    private void bindService(Context context) {
        final String packageName = LaunchAppFinder.getInstalledPackage(context);
        if (packageName != null) {
            Intent intent = new Intent(actionName);
            intent.setClassName(packageName, componentClassName);

            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                connection.setContext(context);
            } else {
                scheduleRebind(context);
            }
        } else {
            scheduleRebind(context);
        }
    }

    private void unbindService(Context context) {
        context.unbindService(connection);
    }

    // Tenta ligar ao serviço novamente após 1 segundo, enquanto houver callbacks registrados
    private void scheduleRebind(final Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callbacks.size() > 0)
                    bindService(context);
            }
        }, 1000);
    }

    private void notifyCallbacks() {
        for (BinderCallback callback : callbacks)
            callback.onBinderAvailable(binder);
    }

    void addCallback(Context context, BinderCallback callback) {
        synchronized (this) {
            callbacks.add(callback);
            if (callbacks.size() == 1)
                bindService(context);
            else if (binder != null)
                callback.onBinderAvailable(binder);
        }
    }

    void removeCallback(Context context, BinderCallback callback) {
        synchronized (this) {
            callbacks.remove(callback);
            if (callbacks.size() == 0)
                unbindService(context);
        }
    }

    interface BinderCallback {
        void onBinderAvailable(IBinder binder);
    }

    private class BinderConnection implements ServiceConnection {

        private Context context;

        void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            synchronized (ServiceBinderHelper.this) {
                Log.i(TAG, "onServiceConnected: " + componentName);
                if (callbacks.size() > 0) {
                    binder = service;
                    notifyCallbacks();
                } else {
                    unbindService(context);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (ServiceBinderHelper.this) {
                Log.i(TAG, "onServiceDisconnected: " + componentName);
                if (callbacks.size() > 0) {
                    binder = null;
                    notifyCallbacks();
                    scheduleRebind(context);
                }
            }
        }
    }
}
