package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import br.com.quaneren.posmp_api.DeviceConfig;

/**
 * Base class for device printers. getInstance chooses the subclass from Build.MODEL.
 */
public abstract class Printer {

    public static final int ERRO_DESCONHECIDO = 0;
    public static final int ERRO_SEM_PAPEL = 1;

    /**
     * Modelos de equipamentos suportados pela impressora para sua identificação.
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

    public static final String ACTION_VX990 = "com.vfi.smartpos.device_service";
    public static final String PACKAGE_VX990 = "com.vfi.smartpos.deviceservice";
    public static final String ACTION_APOS8 = "com.brirara.apiservice";
    public static final String PACKAGE_APOS8 = "com.brirara.apiservice";

    /**
     * Shared singleton, replaced inside getInstance under the class lock.
     */
    public static Printer instance;

    /**
     * Resets DeviceConfig and records the model on every call. X990 always gets a new VfiPrinter.
     * Other models build an instance once and reuse it afterwards. If the model is unlisted and
     * nothing was built yet, this returns null.
     */
    public static synchronized Printer getInstance(Context context) {
        DeviceConfig.reset();

        DeviceConfig.model = Build.MODEL;
        // PrinterListener stubs read DeviceConfig.listenerInterface when created and on every
        // transaction. These names must therefore match the service this printer binds to.
        if(DeviceConfig.model.equals(MODELO_X990)){
            DeviceConfig.action = ACTION_VX990;
            DeviceConfig.packageName = PACKAGE_VX990;
            DeviceConfig.serviceInterface = "com.vfi.smartpos.deviceservice.aidl.IDeviceService";
            DeviceConfig.printerInterface = "com.vfi.smartpos.deviceservice.aidl.IPrinter";
            DeviceConfig.listenerInterface = "com.vfi.smartpos.deviceservice.aidl.PrinterListener";
            instance = new VfiPrinter(context);
        }
        else if (instance == null) {
            switch (DeviceConfig.model) {
                case MODELO_CLOVER_C305:
                case MODELO_CLOVER_C405:
                    instance = new CloverPrinter(context);
                    break;
                case MODELO_PAX_A920:
                case MODELO_PAX_A910:
                    instance = new PaxPrinter(context);
                    break;
                case MODELO_INGENICO_A8:
                case MODELO_INGENICO_DX8000:
                case MODELO_INGENICO_DX4000:
                    // The A8, DX8000 and DX4000 share one service package and interface set.
                    DeviceConfig.action = ACTION_APOS8;
                    DeviceConfig.packageName = PACKAGE_APOS8;
                    DeviceConfig.serviceInterface = "com.brirara.apiservice.aidl.UDeviceService";
                    DeviceConfig.printerInterface = "com.brirara.apiservice.aidl.printer.UPrinter";
                    DeviceConfig.listenerInterface = "com.brirara.apiservice.aidl.printer.OnPrintListener";
                    instance = new UsdkPrinter(context);
                    break;
                case MODELO_GERTEC_700:
                    instance = new Gpos700Printer(context);
                    break;
                case MODELO_GERTEC_760:
                    instance = new Gpos760Printer(context);
                    break;
                case MODELO_GERTEC_720:
                    instance = new Gpos720Printer(context);
                    break;
                case MODELO_N910:
                    instance = new N910Printer(context);
                    break;
                case MODELO_ELGIN:
                    instance = new ElginPrinter(context);
                    break;
                case MODELO_SUNMI_P2A11:
                case MODELO_SUNMI_P2:
                case MODELO_SUNMI_D2MINI:
                    instance = new SunmiPrinter(context);
                    break;
                case MODELO_POSITIVO_L400:
                case MODELO_POSITIVO_L3:
                    instance = new PositivoPrinter(context);
                    break;
                case MODELO_VSP:
                    instance = new VelohPrinter(context);
                    break;
                case MODELO_TECTOY_T19:
                case MODELO_TECTOY_T8:
                    instance = new TectoyPrinter(context);
                    break;
            }

        } else if (DeviceConfig.model.equals(MODELO_INGENICO_DX8000)) {
            UsdkPrinter uPrinter = (UsdkPrinter)instance;
            if(uPrinter.needsReconnect()) {
                uPrinter.printServiceConnection();
            }
        }

        return instance;
    }

    /**
     * Seta a auto alimentação de página
     */
    public void setFeedLineAuto(boolean auto) {
        // Stored in the shared DeviceConfig, so it affects whichever printer instance reads it.
        DeviceConfig.feedLineAuto = auto;
    }

    public abstract void open();
    public abstract void printServiceConnection();
    public abstract void eject();
    public abstract void close();
    public abstract void print(Bitmap b);
    public abstract void print(Bitmap b, PrinterListener listener);
    public abstract void print(String text);
    public abstract void print(String text, PrinterListener listener);
    public abstract void print(Bitmap b, String label, int originalWidth);
}
