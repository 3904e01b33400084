/*
 * A Runnable that prints one bitmap through an SdkPrinter on whatever thread runs it. It stretches
 * the bitmap to 380 pixels wide, waits up to 2 seconds for the service binding, sends the image
 * with BitmapPrintUtil, and registers a BitmapPrintCallback that is given this task and its
 * listener. Exceptions thrown inside the try report ERRO_DESCONHECIDO.
 */
package br.com.quaneren.posmp_api.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.ApiConstants;

class PrintBitmapTask implements Runnable {

    final SdkPrinter sdkPrinter;
    final Bitmap bitmap;
    final PrinterListener listener;

    PrintBitmapTask(SdkPrinter sdkPrinter, Bitmap bitmap, PrinterListener listener) {
        this.sdkPrinter = sdkPrinter;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public void run() {

        // Ajustar a largura do bitmap para caber na página
        int targetWidth = 380; // Defina a largura desejada
        // Only the width changes and the height is kept, so 760×200 becomes 380×200. This runs
        // before the try, so a null bitmap throws without notifying the listener.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, bitmap.getHeight(), false);

        try {
            int numberTrying = 20;
            int trying = 0;
            // After 20 sleeps of 100 ms, 2 s in all, the loop stops and printing is tried anyway;
            // an interrupt cuts only one sleep short.
            while (sdkPrinter.disconnected && trying < numberTrying) {
                try {
                    //noinspection BusyWait
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                trying++;
            }
            BitmapPrintUtil.printBitmap(sdkPrinter.printerDriver, scaledBitmap);

            if (ApiConstants.feedLineAuto) {
                // With feedLineAuto set, CODE_5 is sent after the image, as PrintTextTask does;
                // SdkPrinter.eject sends the same code when the flag is off.
                sdkPrinter.printerDriver.setFontSize(SdkPrinter.PrinterCommand.CODE_5);
            }

            // The callback is registered only after the image data has been sent.
            sdkPrinter.printerDriver.registerCallback(new BitmapPrintCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                try {
                    listener.onError(Printer.ERRO_DESCONHECIDO);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
