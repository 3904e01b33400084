/*
 * Checks the PAX path in two ways. The first publishes a NeptuneLiteProvider under the Neptune
 * service name through the shadowed ServiceManager, makes the matching package and service
 * resolvable, and trusts this app. It then expects DalLoader.getDal to get past the provider's
 * checks and throw only with LOAD DAL ERR, after showing the provider the expected header and this
 * app's package. The second case checks how HeaderEncoder packs a date, a mode and flags into one
 * int.
 */
package br.com.quaneren.posmp_api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.ServiceManager;

import com.pax.neptunelite.NeptuneLiteProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaxTest.NeptuneServiceManager.class)
public class PaxTest {

    private static final String NEPTUNE = "com.pax.neptunelite.provider.NeptuneLiteProvider";

    /** Publishes the Neptune provider stand-in under its service name, as the terminal's system does. */
    @Implements(value = ServiceManager.class, isInAndroidSdk = false)
    public static class NeptuneServiceManager extends ShadowServiceManager {
        /**
         * Static because the shadow's getService is static. The test sets it before getDal runs,
         * and it stays set for later tests in the class.
         */
        static IBinder neptune;

        @Implementation
        protected static IBinder getService(String name) {
            // Only the Neptune name is diverted; every other lookup falls through to Robolectric's
            // own ServiceManager shadow.
            return NEPTUNE.equals(name) ? neptune : ShadowServiceManager.getService(name);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getDalPassesNeptuneChecksThenFailsOnlyAtTheDeviceDex() {
        NeptuneLiteProvider neptune = new NeptuneLiteProvider();
        // Adds this app to the provider's trusted set, so the provider's package check is expected
        // to pass for it.
        neptune.trustedPackages.add(context.getPackageName());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.pax.ipp.neptune";
        shadowOf(context.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = "com.pax.ipp.neptune";
        resolve.serviceInfo.name = "com.pax.neptunelite.NeptuneLiteProvider";
        // Maps an intent with the Neptune action to the com.pax.ipp.neptune service, so a query
        // for that action finds one ResolveInfo.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(NEPTUNE), resolve);
        NeptuneServiceManager.neptune = neptune;

        // If getDal returns without throwing, failure stays null and the first assertion fails
        // with a NullPointerException instead.
        Exception failure = null;
        try {
            DalLoader.getInstance().getDal(context);
        } catch (Exception e) {
            failure = e;
        }

        assertEquals("LOAD DAL ERR", failure.getMessage());
        // This is the same int the second test gets from encoding 20180208 with mode 0 and flags
        // 1.
        assertEquals(0x44A20001, neptune.checkedHeader);
        assertEquals(context.getPackageName(), neptune.checkedPackage);
    }

    @Test
    public void headerPacksDaysSinceEpochModeAndFlags() {
        HeaderEncoder encoder = HeaderEncoder.getInstance();

        // Worked packing: 20180208 is day 17570 after 19700101, which is 0x44A2 in the high 16
        // bits. Mode 0 fills the next byte and flags 1 fills the low byte.
        assertEquals(0x44A20001, encoder.encodeHeader(encoder.new HeaderData("20180208", 0, 1)));
        // 19700102 is day 1, so the high half is 0x0001; mode 255 gives 0xFF and flags 2 gives
        // 0x02.
        assertEquals(0x0001FF02, encoder.encodeHeader(encoder.new HeaderData("19700102", 255, 2)));
    }
}
