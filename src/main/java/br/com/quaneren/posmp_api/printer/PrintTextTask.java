/*
 * A Runnable that prints a text message through an SdkPrinter. It waits up to 2 seconds for the
 * binding, sets gray level 15, and prints each newline-separated line in MODE_DRAFT. It then sends
 * setFontSize(CODE_5) if feedLineAuto is set, registers a TextPrintCallback holding this task, and
 * finishes with feedPaper.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.RemoteException;

import br.com.quaneren.posmp_api.ApiConstants;

class PrintTextTask implements Runnable {
    final SdkPrinter sdkPrinter;
    final String message;
    final PrinterListener listener;

    PrintTextTask(SdkPrinter sdkPrinter, String message, PrinterListener listener) {
        this.sdkPrinter = sdkPrinter;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {

        try {
            int numberTrying = 20;
            int trying = 0;
            // The loop gives up after 20 sleeps of 100 ms even if the binding never arrived.
            while (sdkPrinter.disconnected && trying < numberTrying) {
                try {
                    //noinspection BusyWait
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                trying++;
            }
            // split drops trailing empty strings, so "a\n\n" prints one line while "a\n\nb" prints
            // three; a null message throws into the catch.
            String[] texts = message.split("\n");
            // This overrides the gray level that setPrintMode chose when the service bound.
            sdkPrinter.printerDriver.setGrayLevel(15);
            for (String text : texts) {
                sdkPrinter.printerDriver.printText(SdkPrinter.MODE_DRAFT, text);
            }

            if (ApiConstants.feedLineAuto) {
                sdkPrinter.printerDriver.setFontSize(SdkPrinter.PrinterCommand.CODE_5);
            }

            sdkPrinter.printerDriver.registerCallback(new TextPrintCallback(this));
            // Unlike in the bitmap task, feedPaper comes after the callback is registered, as the
            // last step.
            sdkPrinter.printerDriver.feedPaper();

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                try {
                    // Remote failures, and a service that never connected, are reported as
                    // generic error 0.
                    listener.onError(Printer.ERRO_DESCONHECIDO);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
