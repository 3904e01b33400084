/*
 * Exercises the status-reporting path. AppStatusUtils and StoreUtils send the app's status to a
 * store installed by Host, which files each report under the package name. The store answers
 * through the Reply listener with the merchant data given to Host.activate. setUp resets Host and
 * re-initialises AppPreferences. Each send is followed by idle, so broadcasts and replies
 * delivered on the main looper have run before the asserts. Other tests cover the crash-log extra,
 * the error order, traffic counters cleared only after a confirmed report, resending on a
 * statistics request, activation events and the installed-apps query.
 */
package br.com.quaneren.posmp_api.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.marketPlace.Data.MarketPlaceProvider;
import br.com.marketPlace.Receivers.AppStatusReceiver;
import br.com.quaneren.posmp_api.AppPreferences;
import br.com.quaneren.posmp_api.Host;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private Application app;

    /** Records the store's reply. */
    public static class Reply implements StoreBroadcastReceiver.OnAppStatusReceivedListener {
        /**
         * Holds the four values in the order the callback receives them; the same Reply is reused
         * across sends in one test, so fields keep the last value.
         */
        public String[] complete;
        public String error;

        @Override
        public void onAppStatusUpdateComplete(String merchantName, String merchantDocumentNumber, String serialNumber, String logicNumber) {
            complete = new String[]{merchantName, merchantDocumentNumber, serialNumber, logicNumber};
        }

        @Override
        public void onAppStatusUpdateError(String errorMessage) {
            error = errorMessage;
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.resetLibrary();
        app = RuntimeEnvironment.getApplication();
        AppPreferences.init(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bundle lastReport(AppStatusReceiver store) {
        // Reads the report filed under this app's package name.
        return store.reports.get(app.getPackageName());
    }

    @Test
    public void sendInfo_storeAnswersWithMerchant_andStatusIsKept() throws Exception {
        AppStatusReceiver store = Host.installStore(app);
        Host.activate("12345678000199", "Padaria", "SN-1", "LN-1");
        Reply reply = new Reply();

        AppStatusUtils.sendInfo(app, AppStatus.ACTIVE, reply);
        idle();

        // The callback order is name, document, serial, logic, while Host.activate takes the
        // document number first.
        assertArrayEquals(new String[]{"Padaria", "12345678000199", "SN-1", "LN-1"}, reply.complete);
        // ACTIVE goes out as "ATV" and is also saved as the app status in AppPreferences.
        assertEquals("ATV", lastReport(store).getString(AppStatusReceiver.EXTRA_STATUS));
        assertEquals(AppStatus.ACTIVE, AppPreferences.getInstance().getAppStatus());
    }

    @Test
    public void storeUtilsSendInfo_handsOnToTheStatusReport() throws Exception {
        AppStatusReceiver store = Host.installStore(app);
        Host.activate("12345678000199", "Padaria", "SN-1", "LN-1");
        Reply reply = new Reply();

        // StoreUtils takes a status string; STATUS_DEM is reported as "DEM" and saved as
        // AppStatus.DEMO.
        StoreUtils.sendInfo(app, StoreUtils.STATUS_DEM, reply);
        idle();

        assertEquals("LN-1", reply.complete[3]);
        assertEquals("DEM", lastReport(store).getString(AppStatusReceiver.EXTRA_STATUS));
        assertEquals(AppStatus.DEMO, AppPreferences.getInstance().getAppStatus());
    }

    @Test
    public void sendInfo_carriesTheCrashLogOnlyWhenAsked() throws Exception {
        AppStatusReceiver store = Host.installStore(app);
        String logcat = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.LOGCAT";

        // The trailing boolean decides whether the crash-log extra is attached; the terminal is
        // not activated here, yet the report is still filed.
        StoreUtils.sendInfo(app, StoreUtils.STATUS_ATV, null, true);
        idle();
        assertTrue(lastReport(store).containsKey(logcat));

        StoreUtils.sendInfo(app, StoreUtils.STATUS_ATV, null, false);
        idle();
        assertFalse(lastReport(store).containsKey(logcat));
    }

    @Test
    public void sendInfo_errors_andStatsAreClearedOnlyAfterConfirmation() throws Exception {
        Reply reply = new Reply();
        AppStatusUtils.sendInfo(app, AppStatus.ACTIVE, reply);
        // With no store installed, the error comes back at once, before any idle.
        assertEquals("Store not found", reply.error);

        AppStatusReceiver store = Host.installStore(app);
        // Totals 700 + 300 = 1000 and mobile 60 + 40 = 100; the report gives wifi as total minus
        // mobile, 1000 − 100 = 900.
        ShadowTrafficStats.setTotalRxBytes(700);
        ShadowTrafficStats.setTotalTxBytes(300);
        ShadowTrafficStats.setMobileRxBytes(60);
        ShadowTrafficStats.setMobileTxBytes(40);
        AppStatusUtils.sendInfo(app, AppStatus.ACTIVE, reply);
        idle();
        // The store answered with an error, so the counters are not cleared and the next report
        // still carries them in full.
        assertEquals("Terminal not activated", reply.error);

        Host.activate("12345678000199", "Padaria", "SN-1", "LN-1");
        AppStatusUtils.sendInfo(app, AppStatus.ACTIVE, reply);
        idle();
        assertEquals(900, lastReport(store).getLong(AppStatusReceiver.EXTRA_WIFI_STATS));
        assertEquals(100, lastReport(store).getLong(AppStatusReceiver.EXTRA_MOBILE_STATS));

        // After a confirmed report the counters restart, so with the traffic values unchanged the
        // next report carries 0 for both.
        AppStatusUtils.sendInfo(app, AppStatus.ACTIVE, reply);
        idle();
        assertEquals(0, lastReport(store).getLong(AppStatusReceiver.EXTRA_WIFI_STATS));
        assertEquals(0, lastReport(store).getLong(AppStatusReceiver.EXTRA_MOBILE_STATS));
    }

    @Test
    public void statisticsRequest_resendsTheSavedStatus() throws Exception {
        AppStatusReceiver store = Host.installStore(app);
        Host.activate("12345678000199", "Padaria", "SN-1", "LN-1");
        AppStatusUtils.sendInfo(app, AppStatus.ACTIVE);
        idle();
        // Cleared so the report checked below can only come from the statistics request.
        store.reports.clear();

        // The receiver for this broadcast resends the status last saved in AppPreferences, here
        // ATV.
        app.sendBroadcast(new Intent(StatisticsRequestReceiver.ACTION_REQUEST_STATISTICS));
        idle();

        assertEquals("ATV", lastReport(store).getString(AppStatusReceiver.EXTRA_STATUS));
    }

    @Test
    public void activateStore_reportsActivationOnce_andInterruption() throws Exception {
        Host.installPackage(app, Host.STORE, true);
        final List<String> events = new ArrayList<>();
        ActivationStatusReceiver.OnActivationStatusReceivedListener listener =
                new ActivationStatusReceiver.OnActivationStatusReceivedListener() {
                    @Override
                    public void onActivationStatusStartedReceived() {
                        events.add("started");
                    }

                    @Override
                    public void onActivationStatusCompletedReceived() {
                        events.add("completed");
                    }

                    @Override
                    public void onActivationInterruptedReceived(String error) {
                        events.add("interrupted: " + error);
                    }
                };

        StoreUtils.activateStore(app, "12345678000199", "PROD", "LN-1", "SN-1", "Padaria", "Recife", false, listener);
        Intent request = shadowOf(app).getNextStartedService();
        // One activation request starts exactly one service.
        assertNull(shadowOf(app).getNextStartedService());
        // Host.runActivation handles the started intent, after which the listener hears started,
        // then completed.
        Host.runActivation(request);
        idle();
        assertEquals(Arrays.asList("started", "completed"), events);

        events.clear();
        // An empty document number makes activation report started, then interrupted with "CNPJ
        // missing".
        StoreUtils.activateStore(app, "", "PROD", "LN-1", "SN-1", "Padaria", "Recife", false, listener);
        Host.runActivation(shadowOf(app).getNextStartedService());
        idle();
        assertEquals(Arrays.asList("started", "interrupted: CNPJ missing"), events);
    }

    @Test
    public void queryInstalledApps_listsVisibleInstalledAppsByName() {
        Robolectric.setupContentProvider(MarketPlaceProvider.class, MarketPlaceProvider.AUTHORITY);
        // Each row is package name, name, hidden flag and installedApkCode.
        String[][] catalog = {
                {"b.app", "Bravo", "0", "3"}, {"a.app", "Alpha", "0", "1"},
                {"h.app", "Hidden", "1", "1"}, {"n.app", "NotInstalled", "0", "0"}};
        for (String[] row : catalog) {
            ContentValues values = new ContentValues();
            values.put("packageName", row[0]);
            values.put("name", row[1]);
            values.put("hidden", Integer.parseInt(row[2]));
            values.put("installedApkCode", Integer.parseInt(row[3]));
            app.getContentResolver().insert(MarketPlaceProvider.APPS_URI, values);
        }

        Cursor cursor = StoreUtils.queryInstalledApps(app);
        List<String> packages = new ArrayList<>();
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(0));
        }

        // The hidden app and the one with installedApkCode 0 are left out, and the rest come
        // sorted by name, Alpha before Bravo, although Bravo was inserted first.
        assertEquals(Arrays.asList("a.app", "b.app"), packages);
    }
}
