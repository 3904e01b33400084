/*
 * Picks one printer subclass from Build.MODEL and keeps it in the static instance field, so later
 * calls reuse it. For the Ingenico models and the X990 it first writes the service package, action
 * and binder descriptors into ApiConstants, which the binder classes such as PrinterListener read
 * when they marshal calls. Subclasses supply the abstract print, open, eject, close and
 * printServiceConnection methods. The static page helper builds one bitmap from an optional logo
 * and text through ReceiptRenderer, and setFeedLineAuto writes a flag that every Printer shares
 * through ApiConstants.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import br.com.quaneren.posmp_api.ApiConstants;
import br.com.quaneren.posmp_api.PrintRequest;
import br.com.quaneren.posmp_api.ReceiptRenderer;

/**
 * Base class for terminal printers; getInstance picks the subclass that matches the device model.
 */
public abstract class Printer {

    /**
     * Each model string is compared with Build.MODEL by equals and by switch, so it must match the
     * reported model exactly, case and spaces included; for example, "APOS A8OVS" selects
     * SdkPrinter.
     */
    public static final String MODELO_CLOVER_C305 = "C305";
    public static final String MODELO_CLOVER_C405 = "C405";
    public static final String MODELO_PAX_A920 = "A920";
    public static final String MODELO_PAX_A910 = "A910";
    public static final String MODELO_CARBON_8 = "Verifone Carbon-08";
    public static final String MODELO_CARBON_10 = "Verifone Carbon-10";
    public static final String MODELO_INGENICO_A8 = "APOS A8OVS";
    public static final String MODELO_INGENICO_DX8000 = "DX8000";
    public static final String MODELO_INGENICO_DX4000 = "DX4000";
    public static final String MODELO_GERTEC_700 = "GPOS700";
    public static final String MODELO_GERTEC_760 = "GPOS760";
    public static final String MODELO_GERTEC_720 = "GPOS720";
    public static final String MODELO_N910 = "N910";
    public static final String MODELO_X990 = "X990";
    public static final String MODELO_VSP = "Veloh Smart";
    public static final String MODELO_ELGIN = "EP5855";
    public static final String MODELO_SUNMI_P2 = "P2-B";
    public static final String MODELO_SUNMI_P2A11 = "P2-A11";
    public static final String MODELO_SUNMI_D2MINI = "D2mini";
    public static final String MODELO_POSITIVO_L3 = "L3";
    public static final String MODELO_POSITIVO_L400 = "L400";
    public static final String MODELO_TECTOY_T8 = "T8";
    public static final String MODELO_TECTOY_T19 = "T19";

    /**
     * Copied into ApiConstants by getInstance for the binder to use; for the APOS8 pair the action
     * and the package are the same string.
     */
    public static final String ACTION_VX990 = "com.vfi.smartpos.device_service";
    public static final String PACKAGE_VX990 = "com.vfi.smartpos.deviceservice";
    public static final String ACTION_APOS8 = "com.brirara.apiservice";
    public static final String PACKAGE_APOS8 = "com.brirara.apiservice";

    /**
     * Public error codes, 0 for unknown and 1 for out of paper.
     */
    public static final int ERRO_DESCONHECIDO = 0;
    public static final int ERRO_SEM_PAPEL = 1;

    /**
     * Public and static, so every caller shares this printer; getInstance replaces it only for the
     * X990 or while it is still null.
     */
    public static Printer instance;

    /**
     * Chooses the implementation from Build.MODEL. ApiConstants is reset on every call, so service
     * and descriptor fields from an earlier call start over.
     */
    public static synchronized Printer getInstance(Context context) {

        ApiConstants.reset();

        ApiConstants.model = Build.MODEL;
        if (ApiConstants.model.equals(MODELO_INGENICO_A8) || ApiConstants.model.equals(MODELO_INGENICO_DX8000)
                || ApiConstants.model.equals(MODELO_INGENICO_DX4000)) {
            // The A8, DX8000 and DX4000 share one service package and interface set. Set on every
            // call, before SdkPrinter is built or reconnects: the binder classes read them from
            // ApiConstants and reset() above clears them.
            ApiConstants.servicePackage = PACKAGE_APOS8;
            ApiConstants.serviceAction = ACTION_APOS8;
            ApiConstants.deviceServiceDescriptor = "com.brirara.apiservice.aidl.UDeviceService";
            ApiConstants.printerDescriptor = "com.brirara.apiservice.aidl.printer.UPrinter";
            ApiConstants.printerListenerDescriptor = "com.brirara.apiservice.aidl.printer.OnPrintListener";
        }
        if (ApiConstants.model.equals(MODELO_X990)) {
            // The X990 printer is always recreated
            ApiConstants.serviceAction = Printer.ACTION_VX990;
            ApiConstants.servicePackage = Printer.PACKAGE_VX990;
            ApiConstants.deviceServiceDescriptor = "com.vfi.smartpos.deviceservice.aidl.IDeviceService";
            ApiConstants.printerDescriptor = "com.vfi.smartpos.deviceservice.aidl.IPrinter";
            ApiConstants.printerListenerDescriptor = "com.vfi.smartpos.deviceservice.aidl.PrinterListener";
            // A new RemotePrinter is built on each call, replacing whatever instance held before.
            instance = new RemotePrinter(context);
        } else if (instance == null) {
            // Models not listed fall to default and leave instance null, so callers receive null.
            switch (ApiConstants.model) {
                // Cases that share a body map several models to one class; for example, both
                // Clover models get a CloverPrinter.
                case MODELO_CLOVER_C305:
                case MODELO_CLOVER_C405:
                    instance = new CloverPrinter(context);
                    break;
                case MODELO_PAX_A920:
                case MODELO_PAX_A910:
                    instance = new PaxPrinter(context);
                    break;
                case MODELO_N910:
                    instance = new NewlandPrinter(context);
                    break;
                case MODELO_GERTEC_700:
                    instance = new ServicePrinter(context);
                    break;
                case MODELO_GERTEC_720:
                    instance = new GediPrinter(context);
                    break;
                case MODELO_GERTEC_760:
                    instance = new GediSimplePrinter(context);
                    break;
                case MODELO_VSP:
                    instance = new PertoPrinterAdapter(context);
                    break;
                case MODELO_INGENICO_A8:
                case MODELO_INGENICO_DX8000:
                case MODELO_INGENICO_DX4000:
                    instance = new SdkPrinter(context);
                    break;
                case MODELO_POSITIVO_L3:
                case MODELO_POSITIVO_L400:
                    instance = new QueuedPrinter(context);
                    break;
                case MODELO_ELGIN:
                    instance = new BitmapPrinter(context);
                    break;
                case MODELO_SUNMI_P2:
                case MODELO_SUNMI_P2A11:
                case MODELO_SUNMI_D2MINI:
                    instance = new ServicePrinter2(context);
                    break;
                case MODELO_TECTOY_T19:
                case MODELO_TECTOY_T8:
                    instance = new TectoyPrinter(context);
                    break;
                default:
                    break;
            }
        } else if (ApiConstants.model.equals(MODELO_INGENICO_DX8000)
                && ((SdkPrinter) instance).disconnect()) {
            // Reached only on a DX8000 that already has a cached printer, and only when
            // disconnect() on that SdkPrinter returns true; the cached object then reconnects
            // instead of being rebuilt. On the A8 and DX4000 the cached printer is returned as it
            // is.
            instance.printServiceConnection();
        }

        // Null when the model matched no case, whether on this call or on an earlier one.
        return instance;
    }

    abstract public void print(String text);

    /**
     * This overload and the other listener overload report through PrinterListener, whose
     * descriptor is read from ApiConstants, so they rely on getInstance having set the descriptor
     * for this model.
     */
    abstract public void print(String text, PrinterListener listener);

    abstract public void print(Bitmap bitmap);

    abstract public void print(Bitmap bitmap, PrinterListener listener);

    abstract public void open();

    /**
     * Prints a logo with text at the given font size; page() below can turn these into one bitmap
     * for models that print bitmaps.
     */
    abstract public void print(Bitmap imgBmp, String text, int fontSize);

    abstract public void eject();

    abstract public void close();

    /**
     * Stored in ApiConstants, so the setting is shared by every Printer instance.
     */
    public void setFeedLineAuto(boolean feedLineAuto) {
        // A later call made through any instance overwrites this value for all of them.
        ApiConstants.feedLineAuto = feedLineAuto;
    }

    /**
     * getInstance calls this on a cached DX8000 printer after a successful disconnect, so
     * implementations must be able to bind again on an object that already exists.
     */
    abstract public void printServiceConnection();

    /**
     * Draws the logo, if any, over the text as one page, for the model to print as a bitmap.
     */
    protected static Bitmap page(Context context, Bitmap logo, String text, int fontSize) {
        ReceiptRenderer renderer = ReceiptRenderer.getInstance(context);
        PrintRequest request = renderer.createPage();
        // A null logo adds no image row, so the page then holds only the text row.
        if (logo != null) request.addRow().addImage(logo);
        request.addRow().addText(text, fontSize);
        // Each call lays out a fresh page from createPage, so nothing from earlier pages is
        // carried over.
        return renderer.render(request, 384);
    }
}
