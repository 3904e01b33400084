/*
 * Client for a remote printer service, bound through ServiceBinderHelper in the same way as the
 * other service wrappers. open() starts the binding, and the callback stores or clears the AIDL
 * proxy. Every printer operation checks isConnected first and reports a RemoteException as an
 * IllegalStateException. A locally held auto-eject flag, true by default, is sent to the remote
 * side just before each text or image print, so the remote setting always matches this client's
 * latest choice when a job starts.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.smartposservice.ServiceBinderHelper;
import br.com.quaneren.smartPOSService.printer.IOnPrintFinished;
import br.com.quaneren.smartPOSService.printer.IPrinterService;

public class PrinterService {

    private static final String TAG = "PrinterService";
    private static final String ACTION = "br.com.quaneren.smartPOSService.action.PRINTER_SERVICE";
    private static final String SERVICE_CLASS = "br.com.quaneren.smartPOSService.printer.PrinterService";
    /**
     * This flag exists only in this object until a print call sends it. Changing it while
     * disconnected is allowed and takes effect on the next print.
     */
    private boolean autoEject;
    private IPrinterService service;
    private final Context context;
    private final ServiceBinderHelper connector;
    private final ServiceBinderHelper.BinderCallback connection;


    public PrinterService(Context context) {
        this.context = context;
        this.connector = new ServiceBinderHelper(ACTION, SERVICE_CLASS);
        this.connection = new ServiceBinderHelper.BinderCallback() {
            @Override
            public void onBinderAvailable(IBinder binder) {
                // A null binder clears the proxy, so later calls throw as not connected instead of
                // reaching a stale interface.
                service = binder != null ? IPrinterService.Stub.asInterface(binder) : null;
            }
        };
        this.autoEject = true;
    }

    public void open() {
        connector.connect(context, connection);
    }

    public boolean isConnected() {
        try {
            IPrinterService svc = service;
            // The field is read once so the binder callback cannot null it between the check and
            // the remote call.
            return svc != null && svc.isConnected();
        } catch (RemoteException e) {
            return false;
        }
    }

    public int getPrinterWidth() throws IllegalStateException {
        if (!isConnected()) {
            throw new IllegalStateException("Printer is not connected!");
        }

        try {
            return service.getPrinterWidth();
        } catch (RemoteException e) {
            throw new IllegalStateException("Printer is not connected!");
        }
    }

    /**
     * No remote call is made here; the value reaches the service only through printText or
     * printImage.
     */
    public void setEnableAutoEject(boolean enable) {
        this.autoEject = enable;
    }

    public void printText(String text, IOnPrintFinished listener) throws IllegalStateException {
        if (!isConnected()) {
            throw new IllegalStateException("Printer is not connected!");
        }

        try {
            // The flag is set before the print request so the job just queued uses it. If setting
            // the flag fails, the print is never sent.
            service.setEnableAutoEject(this.autoEject);
            service.printText(text, listener);
        } catch (RemoteException e) {
            throw new IllegalStateException("Printer is not connected!");
        }
    }

    public void printImage(Bitmap bitmap, IOnPrintFinished listener) throws IllegalStateException {
        if (!isConnected()) {
            throw new IllegalStateException("Printer is not connected!");
        }

        try {
            service.setEnableAutoEject(this.autoEject);
            // The bitmap is passed across the binder as a Parcelable. The result arrives through
            // the listener, not as a return value.
            service.printImage(bitmap, listener);
        } catch (RemoteException e) {
            throw new IllegalStateException("Printer is not connected!");
        }
    }

    /**
     * @param listener A implementação da interface IOnPrintFinished para tratar retorno do evento de conclusão de impressão
     */
    public void eject(IOnPrintFinished listener) throws IllegalStateException {
        if (!isConnected()) {
            throw new IllegalStateException("Printer is not connected!");
        }

        try {
            // Eject does not resend the auto-eject flag; it works on whatever the service
            // currently holds.
            service.eject(listener);
        } catch (RemoteException e) {
            throw new IllegalStateException("Printer is not connected!");
        }
    }

    public void close() {
        // The same callback object given to connect is passed here so the helper can release that
        // binding.
        connector.disconnect(context, connection);
    }

}
