/*
 * Binds PreferencesService to a PreferencesServiceStandIn, mapped in setUp to the
 * PREFERENCES_SERVICE action with the terminal package's component, and reads proxies through it.
 * open only starts the bind, so tests idle the main looper before calling the service. The second
 * test shows that calls throw IllegalStateException while unbound, and that after a disconnect the
 * client becomes connected again once looper time passes.
 */
package br.com.quaneren.posmp_api.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import br.com.quaneren.posmp_api.Host;
import br.com.quaneren.smartPOSService.preferences.IProxy;
import br.com.quaneren.smartPOSService.preferences.PreferencesServiceStandIn;

/** The terminal's preferences service through PreferencesService. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private static final String TERMINAL_APP = "br.com.bin.gpos720";
    private static final ComponentName COMPONENT =
            new ComponentName(TERMINAL_APP, "br.com.quaneren.smartPOSService.preferences.PreferencesService");

    private Application app;
    private PreferencesServiceStandIn service;

    @Before
    public void setUp() throws Exception {
        Host.resetLibrary();
        app = RuntimeEnvironment.getApplication();
        Host.installPackage(app, TERMINAL_APP, false);
        service = new PreferencesServiceStandIn();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("br.com.quaneren.smartPOSService.action.PREFERENCES_SERVICE").setComponent(COMPONENT), COMPONENT, service);
    }

    @Test
    public void getProxy_andByType_answerWhatTheTerminalHolds() {
        // The two-argument setProxy sets the default that getProxy returns. The typed one is
        // returned only for its own type, and an unknown type such as "OTHER" yields null.
        service.setProxy("10.20.30.40", 3128);
        service.setProxy("TEF", "10.20.30.41", 8080);
        PreferencesService preferences = new PreferencesService(app);
        preferences.open();
        shadowOf(Looper.getMainLooper()).idle();

        IProxy proxy = preferences.getProxy();
        assertEquals("10.20.30.40", proxy.ip);
        assertEquals(3128, proxy.port);
        IProxy tef = preferences.getProxyByType("TEF");
        assertEquals("10.20.30.41", tef.ip);
        assertEquals(8080, tef.port);
        assertNull(preferences.getProxyByType("OTHER"));
    }

    @Test
    public void notConnectedThrows_aDisconnectClearsTheServiceUntilTheRebind() {
        PreferencesService preferences = new PreferencesService(app);
        try {
            preferences.getProxy();
            fail();
        } catch (IllegalStateException expected) {
        }
        preferences.open();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.isConnected());

        // Calling onServiceDisconnected on the recorded connection mimics the service dying. The
        // client clears its service reference at once, so isConnected turns false and calls throw.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(COMPONENT);
        assertFalse(preferences.isConnected());
        try {
            preferences.getProxyByType("TEF");
            fail();
        } catch (IllegalStateException expected) {
        }

        // One second of looper time lets the client bind again, after which isConnected is true
        // without another open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preferences.isConnected());
    }
}
