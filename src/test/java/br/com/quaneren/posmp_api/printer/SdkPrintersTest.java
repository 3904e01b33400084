/*
 * Runs Printer.getInstance for each in-process SDK model and checks what that SDK's device object
 * recorded after printing text and a 40x20 logo. printerFor clears the Printer singleton and sets
 * the Robolectric build model, so getInstance builds the printer for that model. It then idles the
 * main looper so setup posted during construction has run. Each job reports to a Result, whose
 * latch lets the test block until onFinish or onError. Device objects are fetched through their
 * SDK singletons, and their recorded text, bitmaps and counters are reset first so output from
 * earlier tests does not count.
 */
package br.com.quaneren.posmp_api.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.clover.engine.ReceiptFileProvider;
import com.clover.sdk.v1.printer.job.ImagePrintJob2;
import com.clover.sdk.v1.printer.job.TextPrintJob;
import com.newland.me.ConnUtils;
import com.newland.mtype.ModuleType;
import com.perto.pos.perto_sdk.PertoPrinter;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.wizarpos.htmllibrary.PrinterBitmapUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.PRNTR;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_PrintDensity;
import br.com.positivo.printer.PositivoPrinter;
import br.com.quaneren.posmp_api.ApiConstants;

/** Printing text and an image through Printer.getInstance on each in-process SDK model. */
@RunWith(RobolectricTestRunner.class)
public class SdkPrintersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tests that assert width 40 (or a 40x20 decode) check that the logo reached the device at its
     * own size.
     */
    private final Bitmap logo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);

    /** Listener that remembers how a job ended. */
    static class Result implements PrinterListener {
        /**
         * Counted down by whichever callback comes first, so await returns after one outcome; a
         * second callback cannot count it down again.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written before countDown and volatile, so the test thread sees the code after await
         * returns, whichever thread made the callback; stays null when the job finished.
         */
        volatile Integer error;

        public void onFinish() {
            done.countDown();
        }

        public void onError(int errorCode) {
            error = errorCode;
            done.countDown();
        }

        public IBinder asBinder() {
            return null;
        }

        /** Waits for the job and returns the error code, or null when it finished. */
        Integer await() throws InterruptedException {
            // Fails the test after 15 seconds rather than blocking forever when neither callback
            // fires.
            assertTrue("job did not end", done.await(15, TimeUnit.SECONDS));
            return error;
        }
    }

    /** Prints "VENDA APROVADA", then the logo, and checks that each job finished. */
    private void printTextThenLogo(Printer printer) throws InterruptedException {
        Result text = new Result();
        printer.print("VENDA APROVADA", text);
        // Null here means onFinish, not onError, ended the text job.
        assertEquals(null, text.await());
        // A fresh Result per job, because each latch can count down only once.
        Result image = new Result();
        printer.print(logo, image);
        assertEquals(null, image.await());
    }

    static Printer printerFor(String model) {
        // Without this reset getInstance would return the printer built for the previous test's
        // model and ignore the model set below.
        Printer.instance = null;
        ShadowBuild.setModel(model);
        Printer printer = Printer.getInstance(RuntimeEnvironment.getApplication());
        // Runs whatever construction posted to the main looper before the printer is used.
        shadowOf(Looper.getMainLooper()).idle();
        return printer;
    }

    @Before
    public void setUp() {
        // feedLineAuto is a global static that other tests switch on, so it is forced off to keep
        // the feed counts below predictable.
        ApiConstants.feedLineAuto = false;
    }

    @Test
    public void gpos720PrintsTextAndImageAtHighDensity() throws Exception {
        // The device is fetched before printerFor and its lists and blank-line count are zeroed,
        // so the asserts see only this test's jobs.
        PRNTR device = (PRNTR) GEDI.getInstance(context).getPRNTR();
        device.text.clear();
        device.bitmaps.clear();
        device.blankLines = 0;
        Printer printer = printerFor("GPOS720");
        Thread.sleep(1500); // the printer unit is fetched one second after construction

        printTextThenLogo(printer);

        assertEquals(Collections.singletonList("VENDA APROVADA"), device.text);
        assertEquals(40, device.bitmaps.get(0).getWidth());
        // After the text and logo this model records 30 blank lines, against 24 for GPOS760 below.
        assertEquals(30, device.blankLines);
        assertEquals(GEDI_PRNTR_e_PrintDensity.HIGH, device.density);
    }

    @Test
    public void gpos760PrintsTextAndImage() throws Exception {
        PRNTR device = (PRNTR) GEDI.getInstance(context).getPRNTR();
        device.text.clear();
        device.bitmaps.clear();
        device.blankLines = 0;
        Printer printer = printerFor("GPOS760");
        Thread.sleep(1500);

        printTextThenLogo(printer);

        assertEquals(Collections.singletonList("VENDA APROVADA"), device.text);
        assertEquals(1, device.bitmaps.size());
        assertEquals(24, device.blankLines);

        // Logo and text come out as one page under the logo.
        printer.print(logo, "LOJA", 24);
        // The three-argument print takes no listener, so the test polls, idling the main looper,
        // until a second bitmap shows up or ten seconds pass.
        ServicePrintersTest.waitFor(() -> device.bitmaps.size() == 2);
        // The combined page is sent as one 384-wide bitmap, taller than the 20-row logo because
        // the text is drawn under it.
        assertEquals(384, device.bitmaps.get(1).getWidth());
        assertTrue(device.bitmaps.get(1).getHeight() > logo.getHeight());
    }

    @Test
    public void n910PrintsImageAndTextAsPageAndReportsPaperOut() throws Exception {
        // Here the printer is built first and the printer module is then fetched through the
        // device manager.
        Printer printer = printerFor("N910");
        com.newland.mtype.module.common.printer.Printer device = (com.newland.mtype.module.common.printer.Printer)
                ConnUtils.getDeviceManager().getDevice().getStandardModule(ModuleType.COMMON_PRINTER);
        device.bitmaps.clear();
        device.paperOut = false;

        // No listener on this image print; it is known to have run because the text job after it
        // finished and bitmap 0 is the very logo object.
        printer.print(logo);
        Result text = new Result();
        printer.print("VENDA APROVADA", text);
        assertEquals(null, text.await());
        assertEquals(logo, device.bitmaps.get(0));
        // The text reaches this device as a 384-wide bitmap, so both jobs land in the bitmap list.
        assertEquals(384, device.bitmaps.get(1).getWidth());

        device.paperOut = true;
        Result paperOut = new Result();
        printer.print("VENDA APROVADA", paperOut);
        // With the device out of paper the job ends with ERRO_SEM_PAPEL, and the count staying at
        // 2 shows nothing new was drawn.
        assertEquals(Integer.valueOf(Printer.ERRO_SEM_PAPEL), paperOut.await());
        assertEquals(2, device.bitmaps.size());
        device.paperOut = false;
    }

    @Test
    public void ep5855PrintsImage() throws Exception {
        // PrinterBitmapUtil keeps a static list, cleared so only this test's image is counted.
        PrinterBitmapUtil.bitmaps.clear();
        Result image = new Result();

        printerFor("EP5855").print(logo, image);

        assertEquals(null, image.await());
        assertEquals(Collections.singletonList(logo), PrinterBitmapUtil.bitmaps);
    }

    @Test
    public void sunmiPrintsTextAndImageAndEjects() throws Exception {
        SunmiPrinterService device = InnerPrinterManager.getInstance().service;
        device.text.clear();
        device.bitmaps.clear();
        device.fedLines = 0;
        Printer printer = printerFor("P2-B");

        printTextThenLogo(printer);
        // eject takes no listener, so the short sleep gives its feed time to reach the device
        // before fedLines is checked.
        printer.eject();
        Thread.sleep(300);

        assertEquals(Collections.singletonList("VENDA APROVADA"), device.text);
        assertEquals(Collections.singletonList(logo), device.bitmaps);
        assertEquals(5, device.fedLines);

        Result beforeEject = new Result();
        printer.print("VIA CLIENTE", beforeEject);
        printer.eject(); // the feed must not take the print's result away
        assertEquals(null, beforeEject.await());
    }

    @Test
    public void positivoPrintsTextAndImageAndEjects() throws Exception {
        PositivoPrinter device = PositivoPrinter.getInstance(context);
        device.text.clear();
        device.bitmaps.clear();
        device.fedLines = 0;
        Printer printer = printerFor("L400");

        // All four calls are issued before any wait, so jobs queue up, with eject between the
        // image and the last text.
        Result text = new Result();
        printer.print("VENDA APROVADA", text);
        Result image = new Result();
        printer.print(logo, image);
        printer.eject();
        Result last = new Result();
        printer.print("FIM", last);
        assertEquals(null, text.await());
        assertEquals(null, image.await());
        assertEquals(null, last.await());

        // The recorded order shows the queued jobs ran in the order they were called.
        assertEquals(Arrays.asList("VENDA APROVADA", "FIM"), device.text);
        assertEquals(Collections.singletonList(logo), device.bitmaps);
        assertEquals(3, device.fedLines);
    }

    @Test
    public void velohPrintsTextAndImage() throws Exception {
        PertoPrinter device = PertoPrinter.getInstance();
        device.text.clear();
        device.bitmaps.clear();
        Environment.getExternalStorageDirectory().mkdirs();
        Printer printer = printerFor("Veloh Smart");

        printTextThenLogo(printer);

        assertEquals(Collections.singletonList("VENDA APROVADA"), device.text);
        assertEquals(40, device.bitmaps.get(0).getWidth());
        assertEquals(160, device.contrast);
    }

    @Test
    public void cloverHandsTextAndImageJobsToTheCloverEngine() throws Exception {
        // Registers ReceiptFileProvider so the content resolver can open the image job's file URI
        // below.
        Robolectric.setupContentProvider(ReceiptFileProvider.class, "com.clover.receiptfilefactory");
        Printer printer = printerFor("C405");

        printTextThenLogo(printer);

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each print starts a service whose intent carries the job under this extra key; starts
        // are read back in order, text job first.
        TextPrintJob textJob = app.getNextStartedService().getParcelableExtra("clover.intent.extra.PRINT_JOB");
        assertEquals(Collections.singletonList("VENDA APROVADA"), textJob.lines);
        ImagePrintJob2 imageJob = app.getNextStartedService().getParcelableExtra("clover.intent.extra.PRINT_JOB");
        // The image job carries a file URI rather than pixels, so the PNG is decoded back to check
        // it is still 40x20.
        try (InputStream file = context.getContentResolver().openInputStream(Uri.parse(imageJob.imageFiles.get(0)))) {
            Bitmap png = BitmapFactory.decodeStream(file);
            assertEquals(40, png.getWidth());
            assertEquals(20, png.getHeight());
        }
    }
}
