/*
 * Drives PrinterService against a PrinterServiceStandIn, bound through the PRINTER_SERVICE action
 * with the terminal package's component. The service reports a 384-dot width, records each printed
 * item in order and counts ejects. Every print call reports to the shared listener, which appends
 * "ok" or "failed" plus the code to finished, so one string comparison checks all results.
 */
package br.com.quaneren.posmp_api.printer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import br.com.quaneren.posmp_api.Host;
import br.com.quaneren.smartPOSService.printer.IOnPrintFinished;
import br.com.quaneren.smartPOSService.printer.PrinterServiceStandIn;

/** The terminal's print service through the public client, 001 printer.PrinterService. */
@RunWith(RobolectricTestRunner.class)
public class PrintServiceClientTest {

    private static final String TERMINAL_APP = "br.com.bin.T8";

    private Application app;
    private PrinterServiceStandIn service;
    private final List<String> finished = new ArrayList<>();
    private final IOnPrintFinished listener = new IOnPrintFinished.Stub() {
        public void onFailed(int errorCode, String errorMessage) {
            finished.add("failed " + errorCode);
        }

        public void onSuccess() {
            finished.add("ok");
        }
    };

    @Before
    public void setUp() throws Exception {
        Host.resetLibrary();
        app = RuntimeEnvironment.getApplication();
        Host.installPackage(app, TERMINAL_APP, false);
        // 384 is the width that getPrinterWidth must return.
        service = new PrinterServiceStandIn(384);
        ComponentName component = new ComponentName(TERMINAL_APP, "br.com.quaneren.smartPOSService.printer.PrinterService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("br.com.quaneren.smartPOSService.action.PRINTER_SERVICE").setComponent(component), component, service);
    }

    @Test
    public void widthTextImageEject_withAutoEjectOnByDefault() {
        PrinterService printer = new PrinterService(app);
        printer.open();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(384, printer.getPrinterWidth());
        // Auto eject is on by default, so printText ejects once after printing. After
        // setEnableAutoEject(false) the image prints without an eject, and only the explicit eject
        // brings the count to 2.
        printer.printText("TOTAL R$ 10,00", listener);
        assertEquals(1, service.ejected);

        printer.setEnableAutoEject(false);
        Bitmap logo = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        logo.setPixel(1, 1, Color.BLACK);
        printer.printImage(logo, listener);
        assertEquals(1, service.ejected);
        printer.eject(listener);
        assertEquals(2, service.ejected);

        assertEquals("TOTAL R$ 10,00", service.printed.get(0));
        // The printed bitmap keeps its 8-pixel width and the black pixel at (1, 1). The client
        // passes the image through without scaling or recoloring it.
        Bitmap printed = (Bitmap) service.printed.get(1);
        assertEquals(8, printed.getWidth());
        assertEquals(Color.BLACK, printed.getPixel(1, 1));
        assertEquals("[ok, ok, ok]", finished.toString());
    }
}
