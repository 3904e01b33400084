/*
 * Prints on a PAX terminal through a printer device obtained from DalLoader. Each job first calls
 * initDevice on the caller's thread. It then builds a one-row page with ReceiptRenderer, renders
 * it with 400 passed to render, and sends the result to printBitmap on a new background thread.
 * Text and bitmap jobs follow the same steps and differ only in the row content: an image, or text
 * at size 18. Any exception reports ERRO_DESCONHECIDO. The printerDevice and printerHelper fields
 * are shared by all jobs and reassigned on every print, so a worker uses whichever instances were
 * set last.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.DalLoader;
import br.com.quaneren.posmp_api.PrintRequest;
import br.com.quaneren.posmp_api.PrinterDevice;
import br.com.quaneren.posmp_api.ReceiptRenderer;

class PaxPrinter extends Printer {

    /**
     * Reading this status back after printing is treated as error 1.
     */
    private static int errorStatus = 2;
    private Context context;
    /**
     * Neither field is handed to the worker; the runnable reads both when it runs, so they reflect
     * the most recent initDevice call.
     */
    private PrinterDevice printerDevice;
    private ReceiptRenderer printerHelper;

    public PaxPrinter(Context context) {
        this.context = context;
    }

    /**
     * Called on the caller's thread before every print. An exception is only logged, so both
     * fields keep whatever they held before, possibly null, and the job then reports error 0.
     */
    private void initDevice() {
        try {
            // startPrint runs once per job, before any page is built.
            printerDevice = DalLoader.getInstance().getDal(context).getPrinter();
            printerDevice.startPrint();
            printerHelper = ReceiptRenderer.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void print(Bitmap bitmap) {
        print(bitmap, null);
    }

    @Override
    public void print(final Bitmap bitmap, final PrinterListener listener) {

        initDevice();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PrintRequest request = printerHelper.createPage();
                    request.addRow().addImage(bitmap);

                    printerDevice.printBitmap(printerHelper.render(request, 400));
                    // The gray level is set on every job, after the bitmap has been sent.
                    printerDevice.setGray(4);

                    // Status 2 reports error 1; any other value reports onFinish. The check runs
                    // after printBitmap has already returned.
                    if (printerDevice.getStatus() == errorStatus) {
                        if (listener != null) {
                            try {
                                listener.onError(ERRO_SEM_PAPEL);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (listener != null) {
                            try {
                                listener.onFinish();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception here leads to onError(ERRO_DESCONHECIDO). That includes a
                    // non-remote exception thrown from inside the listener's own onFinish, so a
                    // listener can receive onFinish followed by onError.
                    e.printStackTrace();
                    if (listener != null) {
                        try {
                            listener.onError(ERRO_DESCONHECIDO);
                        } catch (RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        };
        // Each job gets a new thread, and nothing orders two jobs against each other.
        new Thread(runnable).start();
    }

    @Override
    public void print(String message) {
        print(message, null);
    }

    @Override
    public void print(final String message, final PrinterListener listener) {

        initDevice();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PrintRequest request = printerHelper.createPage();
                    // The whole message goes in as a single row at size 18; it is not split on
                    // newlines as SdkPrinter does.
                    request.addRow().addText(message, 18);

                    printerDevice.printBitmap(printerHelper.render(request, 400));
                    printerDevice.setGray(4);

                    // Same rule as the bitmap path: status 2 reports error 1, otherwise onFinish.
                    if (printerDevice.getStatus() == errorStatus) {
                        if (listener != null) {
                            try {
                                listener.onError(ERRO_SEM_PAPEL);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (listener != null) {
                            try {
                                listener.onFinish();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        try {
                            listener.onError(ERRO_DESCONHECIDO);
                        } catch (RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public void print(Bitmap bitmap, String text, int fontSize) {
        // The composed page is printed with no listener, so its outcome is not reported.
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
