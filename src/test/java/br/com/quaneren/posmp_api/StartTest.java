/*
 * Walks SmartPosHelper from init through status changes, with the store installed and the terminal
 * activated. The device-info listener hears the store's answer once the main looper runs. A status
 * change alone sends the new code without a new answer. A listener set later gets the DeviceInfo
 * already held, at once. After the merchant data is cleared, the next answer is null, and a second
 * init throws.
 */
package br.com.quaneren.posmp_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import br.com.marketPlace.Receivers.AppStatusReceiver;
import br.com.marketPlace.Services.ActivationService;
import br.com.quaneren.posmp_api.store.AppStatus;
import br.com.quaneren.posmp_api.util.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears the singleton left by earlier tests; without this, init would throw
        // IllegalStateException, as it does in the last step.
        Host.resetLibrary();
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void init_sendsStatus_andListenersHearOnlyDeviceInfoChanges() throws Exception {
        AppStatusReceiver store = Host.installStore(app);
        Host.activate("12345678000199", "Padaria", "SN-1", "LN-1");
        List<DeviceInfo> heard = new ArrayList<>();

        SmartPosHelper.init(app, AppStatus.ACTIVE);
        SmartPosHelper helper = SmartPosHelper.getInstance();
        helper.setDeviceInfoListener(heard::add);
        // The first device info reaches the listener only when the main looper runs.
        idle();

        assertEquals(1, heard.size());
        assertEquals("Padaria", heard.get(0).getMerchantName());
        assertEquals("LN-1", heard.get(0).getLogicNumber());

        helper.setAppStatus(AppStatus.INACTIVE);
        idle();
        // store.reports is keyed by the reporting package, and INACTIVE goes out as INT.
        assertEquals("INT", store.reports.get(app.getPackageName()).getString(AppStatusReceiver.EXTRA_STATUS));
        assertEquals(1, heard.size());

        List<DeviceInfo> late = new ArrayList<>();
        helper.setDeviceInfoListener(late::add);
        // No idling happens here: setting a listener hands it the very same DeviceInfo object
        // already held.
        assertSame(heard.get(0), late.get(0));

        // Empties the store's merchant preferences, so the answer to the next status report
        // carries no device info and the listener receives null.
        ActivationService.merchant(app).edit().clear().commit();
        helper.setAppStatus(AppStatus.ACTIVE);
        idle();
        assertEquals(2, late.size());
        assertNull(late.get(1));

        try {
            SmartPosHelper.init(app, AppStatus.ACTIVE);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
