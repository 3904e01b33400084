package br.com.quaneren.posmp_api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class DeviceServiceExtend {

    private static final String TAG = "DeviceServiceExtend";

    /**
     * Null until the extension binder connects, and again after it disconnects.
     */
    private static ExtendedDeviceService extendService;

    private static DeviceService service;

    private static BindCallback callback;

    private static ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "/// onServiceConnected | bind extended Device Service successfully");
            extendService = ExtendedDeviceService.ExtendedDeviceServiceStub.asInterface(service);
            DeviceServiceExtend.notifyBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect clears the interface and reports onFailure. A later reconnect reports
            // onSuccess again, so callbacks can fire more than once per bind.
            extendService = null;
            DeviceServiceExtend.notifyUnbound();
        }
    };

    /**
     * Do bind the extension service.
     * 
     * @param c
     *            Context of caller
     * @param uDeviceService
     *            UDeviceService instance
     * @param bindCallback
     *            BindCallback function
     */
    public static void bind(Context c, DeviceService uDeviceService, BindCallback bindCallback) {
        Log.d(TAG, "/// bind");

		// A null service throws before any state changes. A non-null one replaces the stored
		// service and callback from any earlier bind.
		if (uDeviceService != null) {
            service = uDeviceService;
            callback = bindCallback;
        } else {
            throw new NullPointerException("UDeviceService is null");
        }

		// Versions below 36 report success without binding the extension service
		if (ApiServiceVersion.get(c) < 36) {
			notifySuccess();
		} else {
			boolean success;
			Intent intent = new Intent();
			intent.setAction("com.brirara.apiservice.extension");
			intent.setPackage("com.brirara.apiservice");
			// When binding is accepted, success is reported later from onServiceConnected, not
			// here. A false result means the bind was refused, and failure is reported at once.
			success = c.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

			if (!success) {
				notifyFailure();
            }
        }
    }

    private static void notifySuccess() {
        if (callback != null) {
            synchronized (callback) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }

    private static void notifyFailure() {
        if (callback != null) {
            synchronized (callback) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }
    }

    /**
     * Do unbind the extension service.
     * 
     * @param c
     *            Context of caller
     */
    public static void unbind(Context c) {
        Log.d(TAG, "/// unbind");
		// This matches bind: below version 36 nothing was bound, so there is nothing to unbind.
		if (ApiServiceVersion.get(c) < 36)
			return;

        c.unbindService(serviceConnection);
    }

    static void notifyBound() {
        notifySuccess();
    }

    static void notifyUnbound() {
		notifyFailure();
    }

    /**
     * DeviceServiceExtend.bind(Context, DeviceService, BindCallback) need this callback.
     */
    public interface BindCallback {
        /**
         * If the extension binder is bound, the callback called here.
         */
        void onSuccess();

        /**
         * If the extension binder isn't bound, the callback called here.
         */
        void onFailure();
    }
}
