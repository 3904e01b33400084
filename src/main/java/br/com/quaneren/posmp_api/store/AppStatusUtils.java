/*
 * Reports this app's status to the store app by an explicit broadcast. The broadcast carries the
 * package name, status, library version string, Wi-Fi and mobile network stats, CPU usage,
 * buffered log text and, optionally, a crash log, plus the component that should receive the
 * reply. Before sending, a one-shot listener is registered with StoreBroadcastReceiver. On
 * completion it drops the log text that was sent and resets the network stats before forwarding to
 * the caller's listener. On error both are kept, so they go out again with the next report. The
 * status is saved in AppPreferences so StatisticsRequestReceiver can resend it later.
 */
package br.com.quaneren.posmp_api.store;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import br.com.quaneren.posmp_api.AppPreferences;
import br.com.quaneren.posmp_api.NetworkStatsCollector;
import br.com.quaneren.posmp_api.log.LogBuffer;
import br.com.quaneren.posmp_api.util.PackageResolver;
import br.com.quaneren.posmp_api.util.SystemInfo;

public class AppStatusUtils {

    private static final String TAG = "AppStatusUtils";

    private static final String ACTION_UPDATE_STATUS =
            "br.com.marketPlace.Receivers.AppStatusReceiver.action.UPDATE_STATUS";
    private static final String EXTRA_PACKAGE_NAME =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.PACKAGE_NAME";
    private static final String EXTRA_STATUS =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.STATUS";
    private static final String EXTRA_LIB_VERSION =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.LIB_VERSION";
    private static final String EXTRA_WIFI_STATS =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.WIFI_STATS";
    private static final String EXTRA_MOBILE_STATS =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.MOBILE_STATS";
    private static final String EXTRA_CPU_USAGE =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.CPU_USAGE";
    private static final String EXTRA_LOGS =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.LOGS";
    @Deprecated
    private static final String EXTRA_LOGCAT =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.LOGCAT";
    private static final String EXTRA_RESULT_RECEIVER =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.RESULT_RECEIVER";

    /**
     * Defaults the status to ACTIVE.
     */
    public static void sendInfo(Context context) {
        sendInfo(context, AppStatus.ACTIVE);
    }

    public static void sendInfo(Context context, AppStatus status) {
        sendInfo(context, status, null);
    }

    /**
     * Leaves the crash log out by default.
     */
    public static void sendInfo(Context context, AppStatus status, StoreBroadcastReceiver.OnAppStatusReceivedListener listener) {
        sendInfo(context, status, listener, false);
    }

    public static void sendInfo(Context context, AppStatus status, final StoreBroadcastReceiver.OnAppStatusReceivedListener listener, boolean includeLogcat) {
        // Remember the current status so later statistics requests can resend it
        AppPreferences.getInstance().setAppStatus(status);

        // If no store package is resolved, nothing is broadcast and the caller's listener gets
        // "Store not found".
        String marketPlacePackageName = PackageResolver.getStorePackageName(context);
        if (marketPlacePackageName != null) {

            final Intent intent = new Intent(ACTION_UPDATE_STATUS);
            // An explicit component means only the store's status receiver gets this intent.
            intent.setComponent(new ComponentName(marketPlacePackageName,
                    "br.com.marketPlace.Receivers.AppStatusReceiver"));
            intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
            intent.putExtra(EXTRA_STATUS, status.getStatus());
            intent.putExtra(EXTRA_LIB_VERSION, "1.01.10");

            // The same collector instance is kept for the reply listener, so its reset follows the
            // stats that were actually reported.
            final NetworkStatsCollector statsRef = new NetworkStatsCollector();
            intent.putExtra(EXTRA_WIFI_STATS, statsRef.getWifiStats());
            intent.putExtra(EXTRA_MOBILE_STATS, statsRef.getMobileStats());

            // Sends 0.0 when CPU usage comes back null.
            intent.putExtra(EXTRA_CPU_USAGE,
                    SystemInfo.processCpuUsage() != null ?
                            SystemInfo.processCpuUsage() :
                            0.0F);

            // The log text is captured once so that exactly this text can be dropped from the
            // buffer after the store confirms.
            final String logs = LogBuffer.fetchEntries(System.currentTimeMillis(),
                    50000);
            intent.putExtra(EXTRA_LOGS, logs);
            if (includeLogcat) {
                intent.putExtra(EXTRA_LOGCAT, LogcatReader.readCrashLog());
            }

            // The store answers to StoreBroadcastReceiver in this app's package.
            intent.putExtra(EXTRA_RESULT_RECEIVER,
                    StoreBroadcastReceiver.getComponentName(context.getPackageName()));

            // Registered before the broadcast goes out so a reply can't arrive with no listener in
            // place. StoreBroadcastReceiver passes each reply to every registered listener, so
            // this one handles the first reply of either kind after it is added and then removes
            // itself.
            StoreBroadcastReceiver.addAppStatusReceivedListener(new StoreBroadcastReceiver.OnAppStatusReceivedListener() {
                @Override
                public void onAppStatusUpdateComplete(String merchantName, String merchantDocumentNumber, String serialNumber, String logicNumber) {
                    StoreBroadcastReceiver.removeAppStatusReceivedListener(this);
                    LogBuffer.dropSent(logs);
                    statsRef.reset();
                    if (listener != null) {
                        listener.onAppStatusUpdateComplete(merchantName, merchantDocumentNumber, serialNumber, logicNumber);
                    }
                }

                @Override
                public void onAppStatusUpdateError(String errorMessage) {
                    // On error the logs and stats are left as they are, so the next report
                    // includes them again.
                    StoreBroadcastReceiver.removeAppStatusReceivedListener(this);
                    if (listener != null) {
                        listener.onAppStatusUpdateError(errorMessage);
                    }
                }
            });

            context.sendBroadcast(intent);
        } else {
            if (listener != null) {
                listener.onAppStatusUpdateError("Store not found");
            }
        }
    }

    /**
     * Asks the store's content provider for the package names of apps that are not hidden and have
     * installedApkCode above 0, sorted by name. Any exception is printed and null is returned.
     */
    private static Cursor queryPackageCursor(Context context) {
        Uri uri = null;
        Cursor c = null;
        ContentProviderClient mclient = null;
        try {
            uri = Uri.parse("content://br.com.marketPlace.Data.MarketPlaceProvider/marketplace_app");
            mclient = context.getContentResolver().acquireContentProviderClient(uri);
            c = mclient.query(uri, new String[]{"packageName"},
                    "hidden <> 1 AND installedApkCode > 0", null, "name ASC");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mclient != null) {
                // Releases the provider client with close() on API 24 and up, and with release()
                // on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mclient.close();
                } else {
                    mclient.release();
                }
            }
        }
        return (c);
    }

}
