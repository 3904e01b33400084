/*
 * Prints through the Sunmi printer service, which InnerPrinterManager binds in the constructor and
 * hands back in onConnected. Each print or eject starts a new thread that opens a printer buffer,
 * adds its content, optionally adds five blank lines, and commits; prints commit with
 * resultCallback, which reports to the listener field. That field is overwritten by every print
 * call and read when a result arrives, so callbacks reach the listener of the latest print call. A
 * failed commit is classified by querying updatePrinterState, with paper, heat, cover, cutter and
 * black-mark states all reported as ERRO_SEM_PAPEL.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import br.com.quaneren.posmp_api.ApiConstants;

class ServicePrinter2 extends Printer {
    /**
     * Printer state codes compared against updatePrinterState in onPrintResult.
     */
    private static final int STATUS_READY = 1;
    private static final int STATUS_PREPARING = 2;
    private static final int STATUS_PRINTING = 3;
    private static final int STATUS_OUT_OF_PAPER = 4;
    private static final int STATUS_OVERHEATED = 5;
    private static final int STATUS_COVER_OPEN = 6;
    private static final int STATUS_CUTTER_ERROR = 7;
    private static final int STATUS_CUTTER_RECOVERED = 8;
    private static final int STATUS_BLACK_MARK_ERROR = 9;
    private static final int STATUS_NO_SERVICE = 505;
    private static final int STATUS_FIRMWARE_UPDATING = 507;

    private final Context context;
    /**
     * Null until onConnected and again after onDisconnected; a print in either window throws on
     * the null service and its listener gets ERRO_DESCONHECIDO.
     */
    private SunmiPrinterService service;
    private PrinterListener listener;

    private final InnerResultCallback resultCallback = new InnerResultCallback() {
        @Override
        public void onRunResult(boolean isSuccess) {
        }

        @Override
        public void onReturnString(String result) {
        }

        // Raised exceptions carry a code and message, but the listener only ever gets
        // ERRO_DESCONHECIDO.
        @Override
        public void onRaiseException(int code, String msg) {
            if (listener != null) {
                try {
                    listener.onError(ERRO_DESCONHECIDO);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPrintResult(int code, String msg) {
            try {
                // Code 0 is treated as success; any other code triggers a state query to pick the
                // error.
                if (code == 0) {
                    if (listener != null) listener.onFinish();
                } else {
                    if (listener != null) {
                        int state = service.updatePrinterState();
                        // For example state 4, out of paper, or 6, cover open, reports
                        // ERRO_SEM_PAPEL, while 505, no service, reports ERRO_DESCONHECIDO.
                        if (state == STATUS_OUT_OF_PAPER ||
                                state == STATUS_OVERHEATED ||
                                state == STATUS_COVER_OPEN ||
                                state == STATUS_CUTTER_ERROR ||
                                state == STATUS_BLACK_MARK_ERROR) {
                            listener.onError(ERRO_SEM_PAPEL);
                        } else {
                            listener.onError(ERRO_DESCONHECIDO);
                        }
                    }
                }
            } catch (Exception e) {
                // A failing state query also ends as ERRO_DESCONHECIDO.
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
    };

    public ServicePrinter2(Context context) {
        this.context = context;
        // service is still null when the constructor runs, so the bind always happens.
        if (service == null) {
            bindService2();
        }
    }

    private void bindService2() {
        try {
            InnerPrinterManager.getInstance().bindService(context, new InnerPrinterCallback() {
                @Override
                protected void onConnected(SunmiPrinterService sunmiPrinterService) {
                    service = sunmiPrinterService;
                }

                @Override
                protected void onDisconnected() {
                    service = null;
                }
            });
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void print(Bitmap bitmap) {
        print(bitmap, null);
    }

    @Override
    public void print(final Bitmap bitmap, PrinterListener listener) {
        this.listener = listener;
        new Thread(() -> {
            try {
                // Buffering makes the bitmap and any feed reach the printer together on commit.
                service.enterPrinterBuffer(true);
                service.printBitmap(bitmap, null);
                // With feedLineAuto on, 5 blank lines follow every job, and eject then does nothing.
                if (ApiConstants.feedLineAuto) service.lineWrap(5, null);
                service.commitPrinterBufferWithCallback(resultCallback);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.listener != null) {
                    try {
                        this.listener.onError(ERRO_DESCONHECIDO);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void print(String text) {
        print(text, null);
    }

    @Override
    public void print(String text, PrinterListener listener) {
        this.listener = listener;
        new Thread(() -> {
            try {
                service.enterPrinterBuffer(true);
                // Text goes out at size 17; only print(Bitmap, String, int) takes a size, and it
                // renders through page.
                service.printTextWithFont(text, "", 17, null);
                if (ApiConstants.feedLineAuto) service.lineWrap(5, null);
                service.commitPrinterBufferWithCallback(resultCallback);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.listener != null) {
                    try {
                        this.listener.onError(ERRO_DESCONHECIDO);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void printServiceConnection() {

    }

    @Override
    public void print(Bitmap bitmap, String text, int fontSize) {
        // The composed page is printed without a listener, yet it still overwrites the shared
        // listener field with null.
        print(page(context, bitmap, text, fontSize));
    }

    @Override
    public void open() {

    }

    @Override
    public void eject() {
        // Feeding happens here only when feedLineAuto is off, since otherwise each print has
        // already added five lines.
        if (!ApiConstants.feedLineAuto) {
            new Thread(() -> {
                try {
                    service.enterPrinterBuffer(true);
                    service.lineWrap(5, null);
                    // No callback, so the feed's result never reaches a print's listener.
                    service.commitPrinterBufferWithCallback(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    public void close() {

    }
}
