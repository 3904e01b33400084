// Stand-in for the terminal app's smartPOSService print service
// (br.com.quaneren.smartPOSService.printer.PrinterService, action ...action.PRINTER_SERVICE):
// keeps the text and images printed (printed, in order), answers its paper width, counts the
// paper ejected (after each print while auto-eject is on, and on eject), then calls onSuccess.
// Its binder answers as from another process, so calls travel through the IPrinterService
// transaction codes.
package br.com.quaneren.smartPOSService.printer;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class PrinterServiceStandIn extends IPrinterService.Stub {

    private final int width;
    private boolean autoEject;
    /** Printed Strings and Bitmaps, in order. */
    public final List<Object> printed = new ArrayList<>();
    public int ejected;

    public PrinterServiceStandIn(int width) {
        this.width = width;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public int getPrinterWidth() {
        return width;
    }

    @Override
    public void setEnableAutoEject(boolean enable) {
        autoEject = enable;
    }

    @Override
    public void printText(String text, IOnPrintFinished listener) throws RemoteException {
        printed(text, listener);
    }

    @Override
    public void printImage(Bitmap bitmap, IOnPrintFinished listener) throws RemoteException {
        printed(bitmap, listener);
    }

    private void printed(Object what, IOnPrintFinished listener) throws RemoteException {
        printed.add(what);
        if (autoEject) {
            ejected++;
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void eject(IOnPrintFinished listener) throws RemoteException {
        ejected++;
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
