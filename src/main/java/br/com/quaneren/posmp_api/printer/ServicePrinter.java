/*
 * Prints through a Printer2 that is built on a background thread when the object is created. Each
 * print or eject call starts its own thread, spins with Thread.yield until device is set, and
 * reads the status into a one-element array. It then issues a fixed sequence: paper status, the
 * print itself, an optional setGrayLevel(10) when ApiConstants.feedLineAuto is on, and printer
 * state. Errors reach the caller only through a non-null PrinterListener, and eject reports
 * nothing.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.ApiConstants;

/**
 * Impressora que usa o Printer2, criado em segundo plano; as impressões aguardam até ele existir.
 */
class ServicePrinter extends Printer {
    private Context context;
    /**
     * Marked volatile so the waiting threads see the instance written by the constructor's thread;
     * without it the yield loops could keep reading a stale null.
     */
    private volatile Printer2 device = null;

    /**
     * Raw values compared with the first slot that getStatus fills.
     */
    private static int STATUS_OK = 0;
    private static int STATUS_BUSY = 6;
    private static int STATUS_OUT_OF_PAPER = 138;
    private static int STATUS_OVERHEAT = 139;

    private ServicePrinter() {}

    /**
     * Returns at once; device is filled in later by the thread started here.
     */
    public ServicePrinter(final Context context) {
        this.context = context;

        new Thread(new Runnable() {
            public void run() {
                ServicePrinter.this.device = new Printer2(context);
            }
        }).start();
    }

    @Override
    public void print(final android.graphics.Bitmap bitmap) {
        this.print(bitmap, null);
    }

    @Override
    public void print(final android.graphics.Bitmap bitmap, final PrinterListener callback) {
        new Thread(new Runnable() {
            public void run() {
                // Busy-waits, yielding the CPU on each turn, until the constructor's thread has
                // stored device.
                while (ServicePrinter.this.device == null)
                    Thread.yield();

                try {
                    // getStatus fills status[0] as an out-parameter.
                    int[] status = new int[1];
                    ServicePrinter.this.device.getStatus(status);
                    // Bitmaps need an exact OK. Status 6, for example, skips printing and yields
                    // ERRO_DESCONHECIDO, while 138 yields ERRO_SEM_PAPEL.
                    if (status[0] == STATUS_OK) {
                        ServicePrinter.this.device.getPaperStatus();
                        // The region spans the whole bitmap, using its own width and height.
                        ServicePrinter.this.device.printBitmapRegion(bitmap, bitmap.getWidth(), bitmap.getHeight(), 1, 0);
                        if (ApiConstants.feedLineAuto) { // avança o papel logo após a impressão
                            ServicePrinter.this.device.setGrayLevel(10);
                        }
                        ServicePrinter.this.device.getPrinterState();

                        if (callback != null)
                        callback.onFinish();
                    } else {
                        // Without a listener, a bad status is dropped silently.
                        if (callback == null)
                            return;

                        try {
                            if (status[0] == STATUS_OUT_OF_PAPER)
                                callback.onError(ERRO_SEM_PAPEL);
                            else
                                callback.onError(ERRO_DESCONHECIDO);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (RemoteException e) {
                    // A RemoteException from any device call, or from onFinish itself, is logged
                    // and then reported once as ERRO_DESCONHECIDO.
                    e.printStackTrace();
                    if (callback != null) {
                        try {
                            callback.onError(ERRO_DESCONHECIDO);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void print(Bitmap bitmap, String text, int fontSize) {
        // Composes image and text into one page and prints it without a listener.
        print(page(context, bitmap, text, fontSize));
    }

    @Override
    public void print(final String text) {
        this.print(text, null);
    }

    @Override
    public void print(final String text, final PrinterListener callback) {
        new Thread(new Runnable() {
            public void run() {
                while (ServicePrinter.this.device == null)
                    Thread.yield();

                try {
                    int[] status = new int[1];
                    ServicePrinter.this.device.getStatus(status);
                    // Text is held back only by out-of-paper: with status 6 it still prints,
                    // unlike the bitmap path.
                    if (status[0] != STATUS_OUT_OF_PAPER) {
                        ServicePrinter.this.device.getPaperStatus();
                        ServicePrinter.this.device.printText(text, 15, Printer2.Alignment.CENTER, false, false);
                        if (ApiConstants.feedLineAuto) { // avança o papel logo após a impressão
                            ServicePrinter.this.device.setGrayLevel(10);
                        }
                        ServicePrinter.this.device.getPrinterState();

                        if (callback != null)
                            callback.onFinish();
                    } else {
                        if (callback == null)
                            return;

                        try {
                            callback.onError(ERRO_SEM_PAPEL);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        try {
                            callback.onError(ERRO_DESCONHECIDO);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void printServiceConnection() {

    }

    @Override
    public void open() {

    }

    @Override
    public void eject() {
        if (ApiConstants.feedLineAuto) // o avanço já é feito em print
            return;

        // Runs the same feed step as print without the print itself, and stops quietly when out of
        // paper.
        new Thread(new Runnable() {
            public void run() {
                while (ServicePrinter.this.device == null)
                    Thread.yield();

                try {
                    int[] status = new int[1];
                    ServicePrinter.this.device.getStatus(status);
                    if (status[0] == STATUS_OUT_OF_PAPER)
                        return;

                    ServicePrinter.this.device.getPaperStatus();
                    ServicePrinter.this.device.setGrayLevel(10);
                    ServicePrinter.this.device.getPrinterState();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void close() {

    }
}
