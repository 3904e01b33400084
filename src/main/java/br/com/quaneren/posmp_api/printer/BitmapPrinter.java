/*
 * Prints through PrinterBitmapUtil on a new thread for each call, so callers never block. Text and
 * image-plus-text requests are first turned into a page bitmap by page and then follow the same
 * bitmap path. Completion or failure is reported only to a non-null PrinterListener.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.wizarpos.htmllibrary.PrinterBitmapUtil;

/**
 * Impressora que imprime bitmaps via PrinterBitmapUtil; o texto é desenhado como página e impresso
 * como bitmap.
 */
class BitmapPrinter extends Printer {
    private Context context;

    private BitmapPrinter() {}

    public BitmapPrinter(Context context) {
        this.context = context;
    }

    @Override
    public void print(final android.graphics.Bitmap bitmap) {
        this.print(bitmap, null);
    }

    @Override
    public void print(final android.graphics.Bitmap bitmap, final PrinterListener callback) {
        // Any exception from the print call is reported as ERRO_DESCONHECIDO; this class produces
        // no other error code.
        new Thread(new Runnable() {
            public void run() {
                try {
                    PrinterBitmapUtil.printBitmap(bitmap, 0, 1);
                    if (callback != null)
                        callback.onFinish();
                } catch (Exception e) {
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
    public void print(String text) {
        this.print(text, null);
    }

    @Override
    public void print(String text, PrinterListener callback) {
        // Text alone is laid out with a fixed size of 18 and no image.
        print(page(context, null, text, 18), callback);
    }

    @Override
    public void print(Bitmap bitmap, String text, int fontSize) {
        // No listener is passed on, so this overload gives the caller no completion signal.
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
