/*
 * Shows a host app's setup end to end. startTheLibrary installs the store and terminal app
 * packages, registers the store's AppStatusReceiver, activates the terminal for a merchant, and
 * binds the terminal app's printer, Mifare and preferences services. Only then does it call
 * SmartPosHelper.init and print the device info the listener hears once the main looper runs.
 * printAReceipt picks a Gertec model from the example.model property, prints three lines, and
 * shows the text GEDI's printer received.
 */
package br.com.quaneren.posmp_api.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.PRNTR;

import br.com.marketPlace.Receivers.AppStatusReceiver;
import br.com.marketPlace.Services.ActivationService;
import br.com.quaneren.posmp_api.SmartPosHelper;
import br.com.quaneren.posmp_api.printer.Printer;
import br.com.quaneren.posmp_api.printer.PrinterListener;
import br.com.quaneren.posmp_api.store.AppStatus;
import br.com.quaneren.smartPOSService.mifare.MifareServiceStandIn;
import br.com.quaneren.smartPOSService.preferences.PreferencesServiceStandIn;
import br.com.quaneren.smartPOSService.printer.PrinterServiceStandIn;

/** The host app's part, on the stand-ins: run with `mvn test -Dtest=Example`. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static final String STORE = "br.com.veroStore";
    private static final String TERMINAL_APP = "br.com.quaneren.veromobile";
    /**
     * Package prefix of the terminal app's services; it ends in a dot so class names and action
     * suffixes append directly.
     */
    private static final String SMART_POS_SERVICE = "br.com.quaneren.smartPOSService.";

    @Test
    public void startTheLibrary() {
        Application app = RuntimeEnvironment.getApplication();

        // The store and the terminal app are installed.
        for (String packageName : new String[]{STORE, TERMINAL_APP}) {
            // Bare package records with no launcher activity are enough here.
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The store answers status reports, and this terminal was activated for a merchant.
        app.registerReceiver(new AppStatusReceiver(), new IntentFilter(AppStatusReceiver.ACTION_UPDATE_STATUS));
        // Runs the store's activation with the merchant's document, name, serial and logic number,
        // so the store holds that data before init.
        Robolectric.buildService(ActivationService.class, new Intent(ActivationService.ACTION_ACTIVATE)
                .putExtra("br.com.marketPlace.Services.ActivationService.extra.CNPJ", "12345678000199")
                .putExtra("br.com.marketPlace.Services.ActivationService.extra.RAZAOSOCIAL", "Padaria Boa Massa")
                .putExtra("br.com.marketPlace.Services.ActivationService.extra.SERIAL_NUMBER", "SN-000123")
                .putExtra("br.com.marketPlace.Services.ActivationService.extra.LOGIC_NUMBER", "LN-4567"))
                .create().startCommand(0, 1);
        // The terminal app's smartPOSService services, each bound by its own action.
        registerService(app, "PRINTER_SERVICE", "printer.PrinterService", new PrinterServiceStandIn(384));
        registerService(app, "MIFARE_SERVICE", "mifare.MifareService", new MifareServiceStandIn());
        registerService(app, "PREFERENCES_SERVICE", "preferences.PreferencesService", new PreferencesServiceStandIn());

        // init comes after the store, the activation and the services are in place, so its first
        // status report can be answered with this merchant.
        SmartPosHelper.init(app, AppStatus.ACTIVE);
        // A null DeviceInfo is how an error answer from the store reaches the listener.
        SmartPosHelper.getInstance().setDeviceInfoListener(info -> System.out.println(info == null
                ? "Store answered with an error"
                : "Device info from the store: merchant " + info.getMerchantName()
                + ", document " + info.getMerchantDocumentNumber() + ", serial " + info.getSerialNumber()
                + ", logic number " + info.getLogicNumber() + ", platform " + info.getPlatform()
                + ", active " + info.isActive()));
        // Nothing is printed until the main looper delivers the store's answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void registerService(Application app, String action, String className, IBinder service) {
        // For PRINTER_SERVICE this gives the component
        // br.com.quaneren.smartPOSService.printer.PrinterService in the terminal app and the
        // action br.com.quaneren.smartPOSService.action.PRINTER_SERVICE; both must match for the
        // bind to reach the given binder.
        ComponentName component = new ComponentName(TERMINAL_APP, SMART_POS_SERVICE + className);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SMART_POS_SERVICE + "action." + action).setComponent(component), component, service);
    }

    /** Prints one receipt on the Gertec model that -Dexample.model names (GPOS720 or GPOS760). */
    @Test
    public void printAReceipt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without -Dexample.model the GPOS720 model is used. The model is set before
        // Printer.getInstance so the printer is built for it.
        ShadowBuild.setModel(System.getProperty("example.model", Printer.MODELO_GERTEC_720));
        Printer printer = Printer.getInstance(app);
        Thread.sleep(1500); // the printer unit is fetched one second after the printer is built

        CountDownLatch done = new CountDownLatch(1);
        printer.print("PADARIA BOA MASSA\nPAO FRANCES  R$ 10,00\nTOTAL        R$ 10,00", new PrinterListener.Stub() {
            @Override
            public void onFinish() {
                done.countDown();
            }

            @Override
            public void onError(int errorCode) {
                System.out.println("Printer error " + errorCode);
                done.countDown();
            }
        });
        // Waits at most five seconds and ignores the result, so on a timeout the printed text is
        // still read.
        done.await(5, TimeUnit.SECONDS);
        // Casts to PRNTR to read the text it recorded.
        PRNTR printed = (PRNTR) GEDI.getInstance(app).getPRNTR();
        System.out.println("Printed on " + android.os.Build.MODEL + ": " + printed.text);
    }
}
