package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.clover.sdk.util.CloverAccount;
import com.clover.sdk.v1.printer.job.ImagePrintJob2;
import com.clover.sdk.v1.printer.job.TextPrintJob;

import br.com.quaneren.posmp_api.TaskExecutor;

/**
 * Clover C305/C405: hands text and image print jobs to the Clover engine through the Clover SDK,
 * one at a time on the shared TaskExecutor (image jobs must be built off the main thread). The SDK
 * has no feed call, so eject and setFeedLineAuto do nothing here.
 */
class CloverPrinter extends Printer {

    private final Context context;

    public CloverPrinter(Context context) {
        this.context = context;
    }

    @Override
    public void print(String text) {
        print(text, null);
    }

    @Override
    public void print(String text, PrinterListener listener) {
        run(() -> printText(text), listener);
    }

    @Override
    public void print(Bitmap bitmap) {
        print(bitmap, null);
    }

    @Override
    public void print(Bitmap bitmap, PrinterListener listener) {
        run(() -> printImage(bitmap), listener);
    }

    @Override
    public void print(Bitmap imgBmp, String text, int fontSize) {
        run(() -> {
            if (imgBmp != null) printImage(imgBmp);
            printText(text);
        }, null);
    }

    @Override
    public void eject() {

    }

    private void printText(String text) {
        new TextPrintJob.Builder().text(text).build().print(context, CloverAccount.getAccount(context));
    }

    private void printImage(Bitmap bitmap) {
        new ImagePrintJob2.Builder(context).bitmap(bitmap).build().print(context, CloverAccount.getAccount(context));
    }

    private void run(Runnable job, PrinterListener listener) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                job.run();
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
