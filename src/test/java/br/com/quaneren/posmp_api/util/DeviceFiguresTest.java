/*
 * Checks device-figure helpers against Robolectric's fakes. Battery percentage and charging come
 * from a sticky ACTION_BATTERY_CHANGED. The location tracker runs against ShadowLocationManager:
 * it needs permission, starts from the last known fix and takes newer ones. It is also checked to
 * unregister when stopped at once. The location tests poll in 10 ms steps, for up to about a
 * second, because the tracker registers and receives updates off the test thread. Other tests
 * cover CPU usage, parsing a process start time, choosing the serial number source by model, and
 * which of several installed packages is picked.
 */
package br.com.quaneren.posmp_api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLocationManager;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.quaneren.posmp_api.Host;
import br.com.quaneren.posmp_api.LaunchAppFinder;

@RunWith(RobolectricTestRunner.class)
public class DeviceFiguresTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets the library before every test, so no test depends on another test's state.
        Host.resetLibrary();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void batteryInfo_readsTheBatteryBroadcast() {
        // Sticky, so a BatteryInfo built after the send can still read the last battery state.
        // Level 45 on scale 50 gives 45 × 100 / 50 = 90 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));

        BatteryInfo battery = new BatteryInfo(app);

        assertEquals(90, battery.getPercentage());
        assertTrue(battery.isCharging());
    }

    @Test
    public void locationTracker_needsPermission_andGivesTheNewestFix() throws Exception {
        LocationTracker tracker = new LocationTracker(app);
        // No ACCESS_FINE_LOCATION has been granted yet, so start must refuse and return false.
        assertFalse(tracker.start(app));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
        Location old = new Location(LocationManager.GPS_PROVIDER);
        old.setTime(1000);
        // An old GPS fix at time 1000 is set as last known before start, so the tracker can begin
        // with it before any live update arrives.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, old);
        assertTrue(tracker.start(app));
        // Waits up to 100 × 10 ms until a NETWORK_PROVIDER listener appears, which shows the
        // tracker has finished registering.
        for (int i = 0; i < 100 && locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty(); i++) {
            Thread.sleep(10);
        }
        // assertSame: the best location must be the very last-known object itself, not a copy.
        assertSame(old, tracker.getBestLocation());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setTime(2000);
        // A network fix stamped 2000, newer than the old fix's 1000, is handed to every registered
        // listener. The loop below waits until the tracker swaps its best location.
        locations.simulateLocation(fix);
        for (int i = 0; i < 100 && tracker.getBestLocation() == old; i++) {
            Thread.sleep(10);
        }

        assertEquals(2000, tracker.getBestLocation().getTime());
        // Unregisters the tracker so no listener outlives the test.
        tracker.stop();
    }

    @Test
    public void locationTracker_stopRightAfterStart_leavesNoUpdatesRequested() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
        LocationTracker tracker = new LocationTracker(app);

        assertTrue(tracker.start(app));
        tracker.stop();
        // Gives any registration still on its way up to 300 ms to land. After stop, no provider
        // may have a listener left.
        Thread.sleep(300);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void systemInfo_measuresCpuUsage_andTheProcessStartToTheMillisecond() {
        // A Float that may be null, so null is checked first. When present, it is a percentage
        // from 0 to 100.
        Float usage = SystemInfo.cpuUsage();

        assertNotNull(usage);
        assertTrue(usage >= 0 && usage <= 100);

        // Start time field (index 21) of 12345 ticks: 123450 ms after boot.
        long before = SystemInfo.bootTimeMillis();
        // Fields split on spaces: "1", "(app)" and "S" are indexes 0–2, the 18 zeros fill 3–20,
        // and 12345 lands at index 21. 12345 ticks becomes 123450 ms, i.e. 10 ms per tick.
        long start = SystemInfo.parseStartTimeMillis("1 (app) S" + " 0".repeat(18) + " 12345");
        long after = SystemInfo.bootTimeMillis();
        // Boot time is read on both sides of the parse, so the check allows for it moving between
        // calls.
        assertTrue(start >= before + 123450 && start <= after + 123450);
    }

    @Test
    public void serialNumber_comesFromGediOnGpos700_andFromBuildElsewhere() {
        ((GEDI) GEDI.getInstance(app)).info.controlNumbers.put(GEDI_INFO_e_ControlNumber.SN, "GPOS-0042");
        // On model GPOS700 the serial comes from the SN control number written into the shared
        // GEDI instance just above.
        ShadowBuild.setModel("GPOS700");
        assertEquals("GPOS-0042", br.com.quaneren.posmp_api.DeviceInfo.getSerialNumber(app));

        // Any other model, here A920, falls back to Build.SERIAL.
        ShadowBuild.setModel("A920");
        assertEquals(Build.SERIAL, br.com.quaneren.posmp_api.DeviceInfo.getSerialNumber(app));
    }

    @Test
    public void packages_storeAndTerminalAppAreFoundInPriorityOrder() throws Exception {
        // Four candidates installed together. The store picked is br.com.veroStore, although
        // br.com.quaneren.store is also present, so the order among candidates decides the answer.
        Host.installPackage(app, "br.com.quaneren.store", false);
        Host.installPackage(app, "br.com.firstApps", true);
        Host.installPackage(app, "br.com.veroStore", false);
        Host.installPackage(app, "br.com.bin.gpos720", false);

        assertEquals("br.com.veroStore", PackageResolver.getStorePackageName(app));
        assertEquals("br.com.bin.gpos720", PackageResolver.getTerminalAppPackageName(app));
        // br.com.firstApps being installed makes isFirstApps true, yet getInstalledPackage still
        // answers br.com.bin.gpos720.
        assertTrue(LaunchAppFinder.isFirstApps(app));
        assertEquals("br.com.bin.gpos720", LaunchAppFinder.getInstalledPackage(app));
    }
}
