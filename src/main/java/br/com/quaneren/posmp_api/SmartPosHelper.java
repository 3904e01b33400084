/*
 * Builds and holds one process-wide set of point-of-sale services and hands them out through
 * getters. init must run once, and its private constructor does the setup in order: it initializes
 * preferences, starts activity tracking and connectivity, creates the Mifare, preferences,
 * printer, battery and location services, subscribes to store status broadcasts, and finally sends
 * the initial AppStatus. Device info arrives asynchronously through that status listener, which
 * keeps the latest DeviceInfo and forwards changes to the single DeviceInfoListener set by
 * setDeviceInfoListener.
 */
package br.com.quaneren.posmp_api;

import android.app.Activity;
import android.content.Context;

import br.com.quaneren.posmp_api.connection.Connectivity;
import br.com.quaneren.posmp_api.log.Logger;
import br.com.quaneren.posmp_api.mifare.MifareService;
import br.com.quaneren.posmp_api.preferences.PreferencesService;
import br.com.quaneren.posmp_api.printer.PrinterService;
import br.com.quaneren.posmp_api.store.AppStatus;
import br.com.quaneren.posmp_api.store.AppStatusUtils;
import br.com.quaneren.posmp_api.store.StoreBroadcastReceiver;
import br.com.quaneren.posmp_api.util.BatteryInfo;
import br.com.quaneren.posmp_api.util.DeviceInfo;
import br.com.quaneren.posmp_api.util.ForegroundBroadcaster;
import br.com.quaneren.posmp_api.util.LocationTracker;

public class SmartPosHelper {

    private static SmartPosHelper instance = null;

    /**
     * Creates the singleton on the first call; a second call throws IllegalStateException instead
     * of replacing the existing instance and its registered receivers.
     */
    public static void init(Context context, AppStatus status) {
        if (instance == null) {
            instance = new SmartPosHelper(context, status);
        } else {
            throw new IllegalStateException("You should call SmartPosHelper#init just once!");
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static SmartPosHelper getInstance() {
        return instance;
    }

    private static String logTag = "SmartPosHelper";

    private Context appContext;

    private ActivityTracker activityTracker;
    private DeviceInfo deviceInfo;
    private DeviceInfo.DeviceInfoListener deviceInfoListener;

    private Connectivity connectivity;
    private MifareService mifare;
    private PreferencesService preferences;
    private PrinterService printer;

    private BatteryInfo batteryInfo;
    private LocationTracker locationInfo;

    private SmartPosHelper(Context context, AppStatus currentStatus) {
        // Runs before any service is created, so the services built below can already use
        // AppPreferences.
        AppPreferences.init(context);

        // Keeps the application context rather than the caller's context, so sending status later
        // does not depend on the lifetime of an activity passed to init.
        appContext = context.getApplicationContext();

        activityTracker = new ActivityTracker(context);
        // Receives the same tracker that getCurrentActivity reads, so foreground broadcasts and
        // the current activity come from one lifecycle registration.
        new ForegroundBroadcaster(context, activityTracker);

        deviceInfo = null;
        deviceInfoListener = null;

        connectivity = new Connectivity(context);
        // Automatic proxy is set before enable, so the setting is in place when connectivity
        // starts.
        connectivity.setAutomaticProxy(true);
        connectivity.enable();

        mifare = new MifareService(context);
        preferences = new PreferencesService(context);
        printer = new PrinterService(context);
        batteryInfo = new BatteryInfo(context);
        locationInfo = new LocationTracker(context);

        // The listener is registered before sendAppStatus runs, so a reply to the initial status
        // can be received.
        StoreBroadcastReceiver.addAppStatusReceivedListener(new StoreBroadcastReceiver.OnAppStatusReceivedListener() {
            @Override
            public void onAppStatusUpdateComplete(String storeFrontHardwareID, String deviceSerialID, String deviceModel, String secureHardwareId) {
                DeviceInfo newDeviceInfo = new DeviceInfo(storeFrontHardwareID, deviceSerialID, deviceModel, secureHardwareId);
                // The listener is notified only when the reported values differ from the stored
                // DeviceInfo as judged by DeviceInfo.equals, so repeated identical reports do not
                // cause duplicate callbacks.
                if (!newDeviceInfo.equals(deviceInfo)) {
                    deviceInfo = newDeviceInfo;
                    if (deviceInfoListener != null) {
                        deviceInfoListener.OnDeviceInfoReceived(newDeviceInfo);
                    }
                }
            }


            @Override
            public void onAppStatusUpdateError(String error) {
                Logger.error(logTag, error);
                // On error the stored info is dropped and the listener gets null, so a later
                // setDeviceInfoListener does not replay info that is out of date.
                deviceInfo = null;
                if (deviceInfoListener != null) {
                    deviceInfoListener.OnDeviceInfoReceived(null);
                }
            }
        });

        // Runs last, after the status listener is in place.
        sendAppStatus(currentStatus);
    }

    private void sendAppStatus(AppStatus status) {
        AppStatusUtils.sendInfo(appContext, status);
    }

    public void setAppStatus(AppStatus status) {
        sendAppStatus(status);
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and passing null stops
     * notifications. If DeviceInfo has already arrived, it is delivered at once so a listener set
     * late still receives it.
     */
    public void setDeviceInfoListener(DeviceInfo.DeviceInfoListener listener) {
        deviceInfoListener = listener;
        if (deviceInfo != null && listener != null) {
            listener.OnDeviceInfoReceived(deviceInfo);
        }
    }

    public Connectivity getConnectivity() {
        return connectivity;
    }


    public MifareService getMifare() {
        return mifare;
    }

    public PreferencesService getPreferences() {
        return preferences;
    }

    public PrinterService getPrinter() {
        return printer;
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public LocationTracker getLocationInfo() {
        return locationInfo;
    }

    /**
     * Goes through the tracker's lock, so the result is null whenever no activity is resumed.
     */
    public Activity getCurrentActivity() {
        return activityTracker.getCurrentActivity();
    }
}
