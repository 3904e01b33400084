/*
 * Forwards each call to the single PositivoPrinter instance stored by connect. connect must run
 * before any other method, because every other method dereferences that stored device. Readiness
 * is reported only through the callback.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;

import br.com.positivo.printer.PositivoPrinter;

/**
 * QueuedPrinter's channel to the Positivo printer: connect opens the device and the callback hears
 * onReady once it can be used.
 */
class PrinterChannel {

    interface ChannelCallback {
        void onReady();
    }

    private final Context context;
    private final ChannelCallback callback;
    private PositivoPrinter device;

    PrinterChannel(Context context, ChannelCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    void connect() {
        device = PositivoPrinter.getInstance(context);
        // device is assigned before open starts, so it is already set when the callback's onReady,
        // passed as a bound method reference, fires.
        device.open(callback::onReady);
    }

    void init() {
        device.init();
    }

    /**
     * Reports only the paper state that hasPaper gives.
     */
    boolean checkPrinter() {
        return device.hasPaper();
    }

    void printBitmap(Bitmap bitmap) {
        device.printBitmap(bitmap);
    }

    void printText(String text) {
        device.printText(text);
    }

    void feedLines(int lines) {
        device.feedLines(lines);
    }
}
