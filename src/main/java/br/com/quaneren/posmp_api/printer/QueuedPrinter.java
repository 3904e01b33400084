/*
 * Prints bitmaps and text through a PrinterChannel, running every job as a task on the shared
 * TaskExecutor. The constructor opens the channel, and each job spins on the volatile busy flag
 * until the channel calls onReady, which initialises the channel and clears the flag. A job with a
 * listener first checks the printer and reports ERRO_SEM_PAPEL instead of printing when the check
 * fails; an exception during a job is reported to a given listener as ERRO_DESCONHECIDO. Combined
 * bitmap-and-text pages are rendered by page and sent as a bitmap job.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.ApiConstants;
import br.com.quaneren.posmp_api.TaskExecutor;

class QueuedPrinter extends Printer implements PrinterChannel.ChannelCallback {

    private final PrinterChannel channel;
    private final Context context;
    // true until the channel reports it is ready; print jobs wait on it
    private volatile boolean busy = true;

    /**
     * connect only starts the connection; jobs queued before onReady arrives wait in their tasks
     * rather than failing.
     */
    public QueuedPrinter(Context context) {
        this.context = context;
        channel = new PrinterChannel(context, this);
        channel.connect();
    }

    @Override
    public void print(Bitmap bitmap) {
        print(bitmap, null);
    }

    @Override
    public void print(Bitmap bitmap, PrinterListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (busy) Thread.yield();
                    // The printer check runs only when there is a listener to tell; a job without
                    // one prints without checking.
                    if (listener != null) {
                        if (!channel.checkPrinter()) {
                            try {
                                // Either way the job returns without printing, even if telling the
                                // listener throws.
                                listener.onError(ERRO_SEM_PAPEL);
                                return;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                    channel.printBitmap(bitmap);
                    // With feedLineAuto on, a bitmap job feeds 3 lines and a text job feeds 2, and
                    // eject then does nothing.
                    if (ApiConstants.feedLineAuto) channel.feedLines(3);
                    // onFinish comes only after the channel calls return; an exception from the
                    // channel skips it and goes to the catch below.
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
            }
        });
    }

    @Override
    public void print(String text) {
        print(text, null);
    }

    @Override
    public void print(final String text, PrinterListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (busy) Thread.yield();
                    if (listener != null) {
                        if (!channel.checkPrinter()) {
                            try {
                                listener.onError(ERRO_SEM_PAPEL);
                                return;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                    channel.printText(text);
                    if (ApiConstants.feedLineAuto) channel.feedLines(2);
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
            }
        });
    }

    @Override
    public void printServiceConnection() {

    }

    @Override
    public void print(Bitmap bitmap, String text, int fontSize) {
        // The composed page carries no listener, so its failures are only logged.
        print(page(context, bitmap, text, fontSize));
    }

    @Override
    public void open() {

    }

    @Override
    public void eject() {
        // Feeding happens here only when feedLineAuto is off, because otherwise every print has
        // already fed the paper.
        if (!ApiConstants.feedLineAuto) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (busy) Thread.yield();
                        // Three lines, the same feed a bitmap job adds when feedLineAuto is on.
                        channel.feedLines(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void close() {

    }

    /**
     * init runs before busy is cleared so that no waiting job reaches the channel before it is
     * initialised.
     */
    @Override
    public void onReady() {
        channel.init();
        busy = false;
    }
}
