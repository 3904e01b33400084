/*
 * Tests how SmartPOSService hands the terminal app's Mifare, preferences and printer services to
 * listeners, and when it unbinds them. Robolectric answers each explicit component intent in the
 * terminal package with a given binder. Listeners receive their service only after the main looper
 * is idled. The registry lives in static fields, so each test calls Host.resetLibrary and then
 * clearRegistry. clearRegistry empties every Map field of SmartPOSService and every
 * ServiceBinderHelper's listener list and binder.
 */
package br.com.quaneren.posmp_api.smartposservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import br.com.quaneren.posmp_api.Host;
import br.com.quaneren.smartPOSService.mifare.IMifareService;
import br.com.quaneren.smartPOSService.mifare.MifareServiceStandIn;
import br.com.quaneren.smartPOSService.preferences.IPreferencesService;
import br.com.quaneren.smartPOSService.preferences.PreferencesServiceStandIn;
import br.com.quaneren.smartPOSService.printer.IPrinterService;
import br.com.quaneren.smartPOSService.printer.PrinterServiceStandIn;

/** The service registry: SmartPOSService.register and unregister of the terminal's services. */
@RunWith(RobolectricTestRunner.class)
public class SmartPOSServiceTest {

    private static final String TERMINAL_APP = "br.com.quaneren.veromobile";

    private final Application app = RuntimeEnvironment.getApplication();

    /** SmartPOSService keeps its registry in statics, which Robolectric keeps across tests. */
    public static void clearRegistry() throws Exception {
        // listeners and binder are private fields of ServiceBinderHelper, so they are read and
        // written by reflection.
        Field listeners = ServiceBinderHelper.class.getDeclaredField("listeners");
        Field binder = ServiceBinderHelper.class.getDeclaredField("binder");
        listeners.setAccessible(true);
        binder.setAccessible(true);
        // Every declared field is visited rather than named, and field.get(null) is used;
        // reflection throws on a non-static field read with a null target.
        for (Field field : SmartPOSService.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (value instanceof ServiceBinderHelper) {
                ((List<?>) listeners.get(value)).clear();
                // Drops any binder the helper kept from an earlier test.
                binder.set(value, null);
            }
        }
    }

    private void register(String action, String className, IBinder service) {
        // The same explicit component, terminal package plus service class, is both the intent's
        // target and the component Robolectric answers with.
        ComponentName component = new ComponentName(TERMINAL_APP, className);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setComponent(component), component, service);
    }

    @Test
    public void registerHandsOutEachService_theLastUnregisterUnbinds() throws Exception {
        Host.resetLibrary();
        clearRegistry();
        // Installs the terminal package so the services can be found; the second test leaves this
        // out.
        Host.installPackage(app, TERMINAL_APP, false);
        register("br.com.quaneren.smartPOSService.action.MIFARE_SERVICE",
                "br.com.quaneren.smartPOSService.mifare.MifareService", new MifareServiceStandIn());
        PreferencesServiceStandIn preferences = new PreferencesServiceStandIn();
        preferences.setProxy("10.0.0.9", 3128);
        register("br.com.quaneren.smartPOSService.action.PREFERENCES_SERVICE",
                "br.com.quaneren.smartPOSService.preferences.PreferencesService", preferences);
        register("br.com.quaneren.smartPOSService.action.PRINTER_SERVICE",
                "br.com.quaneren.smartPOSService.printer.PrinterService", new PrinterServiceStandIn(576));

        IMifareService[] mifare = new IMifareService[1];
        IPreferencesService[] prefs = new IPreferencesService[1];
        // Two slots, one for each printer listener.
        IPrinterService[] printers = new IPrinterService[2];
        SmartPOSService.OnMifareStatusListener onMifare = service -> mifare[0] = service;
        SmartPOSService.OnPreferencesStatusListener onPreferences = service -> prefs[0] = service;
        SmartPOSService.OnPrinterStatusListener onPrinter = service -> printers[0] = service;
        SmartPOSService.OnPrinterStatusListener onPrinter2 = service -> printers[1] = service;
        SmartPOSService.registerMifareService(app, onMifare);
        SmartPOSService.registerPreferencesService(app, onPreferences);
        SmartPOSService.registerPrinterService(app, onPrinter);
        // Connections are delivered only when the main looper is idled, and only then are the
        // arrays filled.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mifare[0].isConnected());
        assertEquals("10.0.0.9", prefs[0].getProxy().ip);
        assertEquals(576, printers[0].getPrinterWidth());

        SmartPOSService.registerPrinterService(app, onPrinter2); // shares the printer binding
        assertSame(printers[0].asBinder(), printers[1].asBinder());
        // Still three connections: one per service kind, not one per listener.
        assertEquals(3, shadowOf(app).getBoundServiceConnections().size());

        SmartPOSService.unregisterPrinterService(app, onPrinter);
        // Removing one of two printer listeners keeps the printer binding alive.
        assertEquals(3, shadowOf(app).getBoundServiceConnections().size());
        SmartPOSService.unregisterPrinterService(app, onPrinter2);
        SmartPOSService.unregisterPreferencesService(app, onPreferences);
        SmartPOSService.unregisterMifareService(app, onMifare);
        // Once the last listener of each kind is gone, every connection has been unbound.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void withTheTerminalAppMissing_theLastUnregisterUnbindsNothing() throws Exception {
        Host.resetLibrary();
        clearRegistry();
        // No terminal package is installed and no binder is registered, so registering binds
        // nothing.
        SmartPOSService.OnPrinterStatusListener onPrinter = service -> { };
        SmartPOSService.registerPrinterService(app, onPrinter);
        SmartPOSService.unregisterPrinterService(app, onPrinter);
        // Nothing was bound, and unbinding a connection never bound throws on a device.
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
    }
}
