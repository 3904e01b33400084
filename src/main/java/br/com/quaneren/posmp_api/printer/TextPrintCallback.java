/*
 * Passes the print service's result for one text job to the listener of the PrintTextTask that
 * built it. The task registers this callback just before feedPaper.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.RemoteException;

/**
 * Translates driver errors the same way as BitmapPrintCallback: 240 becomes 1, anything else
 * becomes 0.
 */
class TextPrintCallback extends OnPrintListener.OnPrintListenerStub {
    /**
     * Only the task's listener is read, at each event.
     */
    final PrintTextTask task;

    TextPrintCallback(PrintTextTask task) {
        this.task = task;
    }

    @Override
    public void onError(int error) {
        // With no listener, both events do nothing.
        if (task.listener == null) {
            return;
        }

        // A driver error of 5, for instance, skips this branch and reaches the listener as
        // ERRO_DESCONHECIDO.
        if (error == SdkPrinter.PAPER_OUT_CODE) {
            try {
                task.listener.onError(Printer.ERRO_SEM_PAPEL);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                task.listener.onError(Printer.ERRO_DESCONHECIDO);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
        if (task.listener != null) {
            try {
                task.listener.onFinish();
            } catch (RemoteException e) {
                // A failing listener call is logged and dropped.
                e.printStackTrace();
            }
        }
    }
}
