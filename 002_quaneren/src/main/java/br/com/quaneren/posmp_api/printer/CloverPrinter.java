package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.clover.printer.BuiltInPrinter;

import br.com.quaneren.posmp_api.ApiConstants;
import br.com.quaneren.posmp_api.TaskExecutor;

/**
 * Clover C305/C405: prints on the terminal's built-in printer, one job at a time on the shared
 * TaskExecutor.
 */
class CloverPrinter extends Printer {

    private final BuiltInPrinter device;

    public CloverPrinter(Context context) {
        device = BuiltInPrinter.getInstance(context);
    }

    @Override
    public void print(String text) {
        print(text, null);
    }

    @Override
    public void print(String text, PrinterListener listener) {
        run(() -> device.printText(text), listener);
    }

    @Override
    public void print(Bitmap bitmap) {
        print(bitmap, null);
    }

    @Override
    public void print(Bitmap bitmap, PrinterListener listener) {
        run(() -> device.printImage(bitmap), listener);
    }

    @Override
    public void print(Bitmap imgBmp, String text, int fontSize) {
        run(() -> {
            if (imgBmp != null) device.printImage(imgBmp);
            device.printText(text);
        }, null);
    }

    @Override
    public void eject() {
        if (!ApiConstants.feedLineAuto) {
            run(() -> device.feed(3), null);
        }
    }

    private void run(Runnable job, PrinterListener listener) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                if (device.isPaperOut()) {
                    if (listener != null) listener.onError(ERRO_SEM_PAPEL);
                    return;
                }
                job.run();
                if (ApiConstants.feedLineAuto) device.feed(3);
                if (listener != null) listener.onFinish();
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    try {
                        listener.onError(ERRO_DESCONHECIDO);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void open() {

    }

    @Override
    public void close() {

    }

    @Override
    public void printServiceConnection() {

    }
}
