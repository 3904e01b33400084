/*
 * Takes one snapshot of the device-wide TrafficStats counters on construction and splits it into
 * mobile bytes and the remainder, which is counted as Wi-Fi. The getters subtract the baseline
 * saved in AppPreferences, and reset stores this snapshot as the new baseline, so fresh counters
 * need a new instance.
 */
package br.com.quaneren.posmp_api;

import android.net.TrafficStats;

/**
 * Wi-Fi and mobile byte counts since the last report the store confirmed. The device counters are
 * read once, on construction; reset saves them in AppPreferences as the new starting point.
 */
public class NetworkStatsCollector {

    private final long wifiBytes;
    private final long mobileBytes;

    public NetworkStatsCollector() {
        // TrafficStats reports -1 for an unsupported counter, so each value is floored at 0 before
        // adding.
        long mobile = Math.max(0, TrafficStats.getMobileRxBytes()) + Math.max(0, TrafficStats.getMobileTxBytes());
        long total = Math.max(0, TrafficStats.getTotalRxBytes()) + Math.max(0, TrafficStats.getTotalTxBytes());
        mobileBytes = mobile;
        // For example, an unsupported total read as 0 with mobile 500 gives 0 Wi-Fi bytes, not
        // -500.
        wifiBytes = Math.max(0, total - mobile);
    }

    public long getWifiStats() {
        return since(wifiBytes, AppPreferences.getInstance().getLastStatsWifi());
    }

    public long getMobileStats() {
        return since(mobileBytes, AppPreferences.getInstance().getLastStatsMobile());
    }

    public void reset() {
        AppPreferences.getInstance().setLastStats(System.currentTimeMillis(), wifiBytes, mobileBytes);
    }

    /**
     * Device counters start again from zero at boot, so a count below the saved one is all new.
     */
    private static long since(long current, long last) {
        // For example, saved 1,000 and current 300 gives 300, while saved 1,000 and current 1,500
        // gives 500.
        return current >= last ? current - last : current;
    }
}
