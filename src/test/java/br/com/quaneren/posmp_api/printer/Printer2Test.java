/*
 * Covers two pieces. Printer2 talks to the base service it obtains through the BinderPoolService
 * binding. BitmapPrintUtil decodes image bytes and sends them to a printer in horizontal strips.
 * NATIVE graphics mode gives real PNG encoding, decoding and bitmap sizes, which the strip heights
 * depend on. setUp resets the binder pool state through ServicePrintersTest so no connection
 * carries over from another test.
 */
package br.com.quaneren.posmp_api.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import com.brirara.apiservice.DeviceServiceStandIn;
import wangpos.sdk4.base.BinderPoolStandIn;
import wangpos.sdk4.base.BaseServiceStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Printer2Test {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ServicePrintersTest.resetBinderPool();
    }

    @Test
    public void printer2SendsTextStyledTextBitmapBarcodeAndReadsStatus() throws Exception {
        BinderPoolStandIn pool = new BinderPoolStandIn();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("wangpos.sdk4.base.service.BinderPoolService").setPackage("wangpos.sdk4.base"),
                new ComponentName("wangpos.sdk4.base", "wangpos.sdk4.base.BinderPoolService"), pool);
        // The constructor waits for the pool connection, which arrives on the main looper.
        AtomicReference<Printer2> created = new AtomicReference<>();
        // Building the printer on the test thread would block while the pool connection waits on
        // the main looper. A worker thread builds it instead, and waitFor polls until the
        // reference is set.
        new Thread(() -> created.set(new Printer2(app))).start();
        ServicePrintersTest.waitFor(() -> created.get() != null);
        Printer2 printer = created.get();
        BaseServiceStandIn service = pool.baseService;

        int[] status = new int[1];
        // getStatus returns the status code and also writes it into status[0]. Both are 0 while
        // paper is present, and both become STATUS_OUT_OF_PAPER once paperOut is set.
        assertEquals(0, printer.getStatus(status));
        assertEquals(0, status[0]);
        printer.printText("PLAIN", 20, Printer2.Alignment.LEFT, true, false);
        // Alignment.parse maps the text "RIGHT" to the enum value that the other calls pass
        // directly.
        printer.printTextWithSpacing("SPACED", 20, 1f, 1.5f, 0, Printer2.Alignment.parse("RIGHT"), false, true, false);
        printer.printTextWithFont("MONO", 20, 1f, 1.5f, Printer2.FontFace.MONOSPACE, 0, Printer2.Alignment.CENTER, false, false, true);
        printer.printBitmap(ServicePrintersTest.bitmap(120, 40), 0, Printer2.Alignment.CENTER);
        printer.printBarcode("789123", Printer2.BarcodeType.QR_CODE, Printer2.FontSize.NORMAL, 200, 200);
        // Only the three text calls land in lines, while the bitmap and barcode go to their own
        // lists. The bitmap keeps its 120-pixel width.
        assertEquals(Arrays.asList("PLAIN", "SPACED", "MONO"), service.lines);
        assertEquals(1, service.images.size());
        assertEquals(120, service.images.get(0).getWidth());
        printer.printBitmapRegion(ServicePrintersTest.bitmap(120, 40), 0, 0, 100, 40);
        // The region arguments reach the service unchanged as left, top, width and height.
        assertArrayEquals(new int[]{0, 0, 100, 40}, service.regions.get(0));
        // The barcode is recorded as the type code, a colon and the content.
        assertEquals(Arrays.asList("11:789123"), service.barcodes);

        service.paperOut = true;
        assertEquals(BaseServiceStandIn.STATUS_OUT_OF_PAPER, printer.getStatus(status));
        assertEquals(BaseServiceStandIn.STATUS_OUT_OF_PAPER, status[0]);
    }

    @Test
    public void bitmapPrintUtilSendsImageBytesInStripsAndSkipsUndecodableBytes() throws Exception {
        DeviceServiceStandIn.PrinterStandIn printer = new DeviceServiceStandIn.PrinterStandIn();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ServicePrintersTest.bitmap(380, 600).compress(Bitmap.CompressFormat.PNG, 100, png);

        // The 380x600 image is cut into strips of at most 256 rows: 256 + 256 + 88 = 600, which
        // gives three images. The call returns the same printer and sets dotSize to 0.
        assertSame(printer, BitmapPrintUtil.printImageBytes(printer, png.toByteArray()));
        assertEquals(3, printer.images.size());
        assertEquals(256, printer.images.get(0).getHeight());
        assertEquals(256, printer.images.get(1).getHeight());
        assertEquals(88, printer.images.get(2).getHeight());
        assertEquals(Integer.valueOf(0), printer.settings.get("dotSize"));

        // Bytes that do not decode print nothing: the image count stays at 3 and the printer is
        // still returned.
        assertSame(printer, BitmapPrintUtil.printImageBytes(printer, new byte[]{1, 2, 3}));
        assertEquals(3, printer.images.size());

        // A decoded image of one strip is the strip itself: it prints before it is recycled.
        png.reset();
        ServicePrintersTest.bitmap(200, 100).compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapPrintUtil.printImageBytes(printer, png.toByteArray());
        // A 100-row image fits in one strip, so exactly one 100-row image is added.
        assertEquals(4, printer.images.size());
        assertEquals(100, printer.images.get(3).getHeight());
    }
}
