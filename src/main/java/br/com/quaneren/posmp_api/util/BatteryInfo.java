/*
 * Reads battery level and charging state from the sticky battery-changed broadcast.
 * registerReceiver with a null receiver returns that broadcast without registering anything. The
 * static methods accept any such intent, while the instance methods fetch a fresh one from the
 * stored context on every call.
 */
package br.com.quaneren.posmp_api.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

public class BatteryInfo {

    private final Context context;
    private final IntentFilter intentFilter;

    public BatteryInfo(Context context) {
        this.context = context;
        this.intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    private Intent getBatteryStatus() {
        return context.registerReceiver(null, intentFilter);
    }

    public static int getPercentage(Intent status) {
        int level = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The result is level divided by scale, times 100, truncated toward zero: level 37 of
        // scale 50 gives 74.
        return (int) (((float) level / (float) scale) * 100);
    }

    /**
     * Counts as charging only with a charging or full status together with an AC or USB plug;
     * wireless and other plug values count as not charging.
     */
    public static boolean isCharging(Intent status) {
        int statusCode = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = statusCode == BatteryManager.BATTERY_STATUS_CHARGING ||
                statusCode == BatteryManager.BATTERY_STATUS_FULL;

        statusCode = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isPlugged = statusCode == BatteryManager.BATTERY_PLUGGED_AC ||
                statusCode == BatteryManager.BATTERY_PLUGGED_USB;

        return isCharging && isPlugged;
    }

    public int getPercentage() {
        Intent batteryStatus = getBatteryStatus();
        return getPercentage(batteryStatus);
    }

    public boolean isCharging() {
        // On API 23 and newer, BatteryManager is checked first, and only a true answer returns
        // early; false falls back to the broadcast check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if(bm.isCharging()) {
                return true;
            }
        }
        Intent batteryStatus = getBatteryStatus();
        return isCharging(batteryStatus);
    }
}
