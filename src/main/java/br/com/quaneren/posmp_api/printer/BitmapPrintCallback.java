/*
 * Forwards the print service's result for one bitmap job to the listener of the PrintBitmapTask
 * that built it. The task registers this callback after sending the bitmap, so results arrive
 * later, apart from the task's own run.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.RemoteException;

/**
 * Maps driver error codes onto the two codes listeners receive.
 */
class BitmapPrintCallback extends OnPrintListener.OnPrintListenerStub {

    /**
     * Only the task's listener is read, at each event.
     */
    final PrintBitmapTask task;

    BitmapPrintCallback(PrintBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onError(int error) {
        if (task.listener == null) {
            return;
        }

        // 240 becomes 1 and every other code becomes 0. A null listener ignores all events.
        if (error == SdkPrinter.PAPER_OUT_CODE) {
            try {
                task.listener.onError(Printer.ERRO_SEM_PAPEL);
            } catch (RemoteException e) {
                // A failing listener call is logged and dropped; no other code is sent.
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
                e.printStackTrace();
            }
        }
    }
}
