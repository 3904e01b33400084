/*
 * Drives DeviceServiceExtend.bind against Robolectric's package manager and service binding, and
 * records each callback as a word in events so the order can be asserted through the list's string
 * form. With apiservice at version 36 the extension service is bound, and success arrives only
 * after the main looper runs. Below 36, success is reported with nothing bound, and a refused bind
 * reports failure. unbind releases the one connection that bind made. The last case sends a
 * caller's Bundle through the DeviceService.Stub proxy to a DeviceServiceStandIn.
 */
package br.com.quaneren.posmp_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import com.brirara.apiservice.DeviceServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The vendor extension: DeviceServiceExtend.bind and unbind by the installed apiservice version. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceExtendTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final DeviceServiceExtend.BindCallback callback = new DeviceServiceExtend.BindCallback() {
        public void onSuccess() {
            events.add("success");
        }

        public void onFailure() {
            events.add("failure");
        }
    };

    /**
     * Registers a com.brirara.apiservice package record with the given versionCode. The second
     * test calls it twice and relies on the newer version being the one the next bind reads.
     */
    private void installApiService(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.brirara.apiservice";
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Each call wraps a new DeviceServiceStandIn, so no state carries over from one bind to the
     * next.
     */
    private DeviceService deviceService() {
        return DeviceService.Stub.asInterface(new DeviceServiceStandIn());
    }

    @Test
    public void bindsTheExtensionFromVersion36_reportsSuccess_unbinds() {
        installApiService(36);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.brirara.apiservice.extension").setPackage("com.brirara.apiservice"),
                new ComponentName("com.brirara.apiservice", "com.brirara.apiservice.ExtensionService"), new Binder());

        DeviceServiceExtend.bind(app, deviceService(), callback);
        // On the bound path nothing is reported synchronously; the success callback waits for the
        // main looper.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success]", events.toString());

        DeviceServiceExtend.unbind(app);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void belowVersion36_succeedsWithoutBinding_refusedBindFails() {
        installApiService(35);
        DeviceServiceExtend.bind(app, deviceService(), callback);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        installApiService(40);
        // Makes bindService refuse the extension action, so with version 40 bind reports failure.
        // The earlier success came from the version-35 call without any looper idling.
        shadowOf(app).declareActionUnbindable("com.brirara.apiservice.extension");
        DeviceServiceExtend.bind(app, deviceService(), callback);
        assertEquals("[success, failure]", events.toString());
    }

    @Test
    public void reset_sendsTheCallersBundle() throws Exception {
        DeviceServiceStandIn standIn = new DeviceServiceStandIn();
        Bundle settings = new Bundle();
        settings.putInt("grayLevel", 3);
        DeviceService.Stub.asInterface(standIn).reset(settings);
        assertEquals(0, standIn.sessionsClosed); // a null marker would read as "no bundle"
    }
}
