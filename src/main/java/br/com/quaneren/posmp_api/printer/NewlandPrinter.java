/*
 * Drives a Newland terminal's built-in printer. The constructor initialises the device manager
 * with the K21 driver, connects, and looks up the printer module; every later print call then uses
 * that module directly on the caller's thread. Bitmap jobs pass a 30-second timeout. Text goes
 * through page() into the bitmap path. The listener overload maps an out-of-paper status to
 * ERRO_SEM_PAPEL and any other returned status to onFinish.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.RemoteException;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceManager;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.printer.Printer.Status;
import com.newland.mtypex.nseries3.NS3ConnParams;

import java.util.concurrent.TimeUnit;

/**
 * Prints bitmaps only: text is drawn as a page and printed as a bitmap. Open, eject and close have
 * empty bodies.
 */
class NewlandPrinter extends Printer {

    private Context context;

    /**
     * Set once in the constructor and shared by every print call, so all jobs go to the same
     * module instance.
     */
    com.newland.mtype.module.common.printer.Printer printer;

    public NewlandPrinter(Context context) {
        super();
        this.context = context;
        DeviceManager deviceManager = ConnUtils.getDeviceManager();
        deviceManager.init(context, "com.newland.me.K21Driver", new NS3ConnParams(), new DeviceEventListener<ConnectionCloseEvent>() {
            @Override
            public void onEvent(ConnectionCloseEvent connectionCloseEvent, Handler handler) {
                connectionCloseEvent.isSuccess();
                connectionCloseEvent.isFailed();
            }

            public Handler getUIHandler() {
                return null;
            }
        });
        // A failed connect is only logged, and the module lookup below still runs.
        try {
            deviceManager.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        printer = (com.newland.mtype.module.common.printer.Printer) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PRINTER);
        printer.getStatus();
    }

    @Override
    public void print(Bitmap bitmap) {
        // This is the same call as the listener overload, but the returned status is discarded, so
        // running out of paper goes unreported here.
        printer.print(0, bitmap, 30L, TimeUnit.SECONDS);
    }

    @Override
    public void print(Bitmap bitmap, PrinterListener listener) {
        try {
            // Only OUT_OF_PAPER counts as a failure; every other status reaches onFinish.
            if (printer.print(0, bitmap, 30L, TimeUnit.SECONDS) == Status.OUT_OF_PAPER) {
                if (listener != null) listener.onError(ERRO_SEM_PAPEL);
            } else if (listener != null) {
                listener.onFinish();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void print(String text) {
        print(text, null);
    }

    @Override
    public void print(String text, PrinterListener listener) {
        // Text is always composed at font size 18 with no image.
        print(page(context, null, text, 18), listener);
    }

    @Override
    public void print(Bitmap bitmap, String text, int fontSize) {
        // The composed page goes through the listener-less bitmap path, so its outcome is not
        // reported.
        print(page(context, bitmap, text, fontSize));
    }

    @Override
    public void printServiceConnection() {

    }

    @Override
    public void open() {

    }

    @Override
    public void eject() {

    }

    @Override
    public void close() {

    }
}
