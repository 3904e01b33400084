/*
 * Checks Printer.getInstance, which picks a Printer subclass from Build.MODEL and caches it in
 * Printer.instance. It also checks behavior the chosen printers share: automatic line feed after
 * each job, and how an out-of-paper device or an unloadable device layer reaches the print
 * listener. The device objects are process-wide singletons, so tearDown restores their paper flags
 * and the feed setting after every test.
 */
package br.com.quaneren.posmp_api.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import com.perto.pos.perto_sdk.PertoPrinter;
import com.sunmi.peripheral.printer.InnerPrinterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.PRNTR;
import br.com.positivo.printer.PositivoPrinter;
import br.com.quaneren.posmp_api.ApiConstants;

@RunWith(RobolectricTestRunner.class)
public class PrinterFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The next test reuses these singletons, so feeding goes back to off and every device's
        // paper flag back to present.
        ApiConstants.feedLineAuto = false;
        ((PRNTR) GEDI.getInstance(context).getPRNTR()).paperOut = false;
        InnerPrinterManager.getInstance().service.paperOut = false;
        PositivoPrinter.getInstance(context).paperOut = false;
        PertoPrinter.getInstance().paperPresent = true;
    }

    @Test
    public void choosesThePrinterByModelAndNullForAnUnlistedOne() {
        String[][] choices = {
                {"A920", "PaxPrinter"}, {"A910", "PaxPrinter"}, {"GPOS720", "GediPrinter"},
                {"GPOS760", "GediSimplePrinter"}, {"N910", "NewlandPrinter"}, {"EP5855", "BitmapPrinter"},
                {"P2-B", "ServicePrinter2"}, {"P2-A11", "ServicePrinter2"}, {"D2mini", "ServicePrinter2"},
                {"L3", "QueuedPrinter"}, {"L400", "QueuedPrinter"}, {"Veloh Smart", "PertoPrinterAdapter"},
                {"C305", "CloverPrinter"}, {"C405", "CloverPrinter"}, {"T8", "TectoyPrinter"},
                {"T19", "TectoyPrinter"}, {"GPOS700", "ServicePrinter"}, {"X990", "RemotePrinter"},
                {"DX8000", "SdkPrinter"}, {"DX4000", "SdkPrinter"}, {"APOS A8OVS", "SdkPrinter"},
        };
        // Printer.instance is cleared before each model because getInstance returns the cached
        // printer without checking the model again. The model is the assertion message, so a
        // failure names the row.
        for (String[] choice : choices) {
            Printer.instance = null;
            ShadowBuild.setModel(choice[0]);
            assertEquals(choice[0], choice[1], Printer.getInstance(context).getClass().getSimpleName());
        }

        // A second call keeps the instance and still names the A8 service it talks to.
        Printer a8 = Printer.instance;
        assertSame(a8, Printer.getInstance(context));
        // After the APOS A8OVS row, ApiConstants.servicePackage and printerListenerDescriptor
        // still name the A8 service and its listener.
        assertEquals(Printer.PACKAGE_APOS8, ApiConstants.servicePackage);
        assertEquals("com.brirara.apiservice.aidl.printer.OnPrintListener", ApiConstants.printerListenerDescriptor);

        Printer.instance = null;
        ShadowBuild.setModel("Pixel 8");
        // A model missing from the table yields null, not a default printer.
        assertNull(Printer.getInstance(context));
    }

    @Test
    public void autoFeedFeedsAfterEveryJobAndSurvivesGetInstance() throws Exception {
        PositivoPrinter device = PositivoPrinter.getInstance(context);
        device.fedLines = 0;
        // The feed setting set on the L3 printer outlives this call, so the printer getInstance
        // returns still feeds after each job.
        SdkPrintersTest.printerFor("L3").setFeedLineAuto(true);
        Printer printer = Printer.getInstance(context);

        SdkPrintersTest.Result text = new SdkPrintersTest.Result();
        printer.print("VENDA", text);
        printer.eject();
        SdkPrintersTest.Result image = new SdkPrintersTest.Result();
        printer.print(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), image);
        // Result.await yields null for a job that succeeded.
        assertNull(text.await());
        assertNull(image.await());

        // The fedLines counter was reset to 0 above. The feeds from the two print jobs and the
        // explicit eject add up to 5.
        assertEquals(2 + 3, device.fedLines);
    }

    @Test
    public void paperOutReachesTheListenerAsErroSemPapel() throws Exception {
        ((PRNTR) GEDI.getInstance(context).getPRNTR()).paperOut = true;
        InnerPrinterManager.getInstance().service.paperOut = true;
        PositivoPrinter.getInstance(context).paperOut = true;
        PertoPrinter.getInstance().paperPresent = false;

        // Each device reports no paper through the flag set above. Every model must deliver
        // Printer.ERRO_SEM_PAPEL to the listener rather than a success.
        for (String model : new String[]{"GPOS720", "D2mini", "L3", "Veloh Smart"}) {
            Printer printer = SdkPrintersTest.printerFor(model);
            if (model.equals("GPOS720")) {
                Thread.sleep(1500); // the printer unit is fetched one second after construction
            }
            SdkPrintersTest.Result result = new SdkPrintersTest.Result();
            printer.print("VENDA", result);
            assertEquals(model, Integer.valueOf(Printer.ERRO_SEM_PAPEL), result.await());
        }
    }

    @Test
    public void a920ReportsError0WhenTheDeviceLayerCannotLoad() throws Exception {
        SdkPrintersTest.Result result = new SdkPrintersTest.Result();
        SdkPrintersTest.printerFor("A920").print("VENDA", result);
        // A920 selects PaxPrinter. When its device layer cannot load, the listener receives error
        // code 0 instead of the null that means success.
        assertEquals(Integer.valueOf(0), result.await());
    }
}
