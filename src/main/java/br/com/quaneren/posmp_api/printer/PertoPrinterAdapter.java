/*
 * Adapts the Perto SDK's singleton printer. The constructor fetches the instance and sets contrast
 * 160. Each print call starts a background thread that waits for the device to go idle, checks for
 * paper, queues the content, starts printing, feeds paper, and waits for idle again before calling
 * onFinish. Images are not passed in memory: the bitmap is written as a PNG temp file in external
 * storage and the SDK is given its path. Missing paper reports ERRO_SEM_PAPEL, and an exception at
 * any step, including a failed file write, reports ERRO_DESCONHECIDO. Every wait spins on
 * Thread.yield with no timeout.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.RemoteException;

import com.perto.pos.perto_sdk.PertoPrinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PertoPrinterAdapter extends Printer {

    private Context context;
    /**
     * A singleton shared by every job thread; the jobs coordinate only through its isProcessing
     * flag.
     */
    PertoPrinter pertoPrinter;

    public PertoPrinterAdapter(Context context) {
        this.context = context;
        pertoPrinter = PertoPrinter.getInstance();

        try {
            // A failure to set contrast is only logged, and construction still completes.
            pertoPrinter.setContrast(160);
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

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Aguarda que o dispositivo de impressão pare de processar
                    while (pertoPrinter.isProcessing()) {
                        Thread.yield();
                    }

                    // Paper is checked once per job, before any data is sent.
                    if (pertoPrinter.isPaperPresent()) {
                        // Each job writes its own file, so jobs running together keep their own
                        // images; the file is removed once printed.
                        String filePath = File.createTempFile("temp", ".png", Environment.getExternalStorageDirectory()).toString();
                        try (FileOutputStream stream = new FileOutputStream(filePath)) {
                            // For PNG the quality value of 100 is ignored, since the format is
                            // lossless.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                try {
                                    listener.onError(ERRO_DESCONHECIDO);
                                } catch (RemoteException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            return;
                        }

                        // Após salvar o arquivo, use o método printImage para imprimir a imagem
                        pertoPrinter.printImage(filePath);
                        // Same order as the text path: queue the content, call startPrinting, then
                        // microFeed(120).
                        pertoPrinter.startPrinting();

                        // Every job, bitmap or text, ends with the same microFeed(120).
                        pertoPrinter.microFeed(120);
                        // Aguarda que o dispositivo de impressão pare de processar
                        while (pertoPrinter.isProcessing()) {
                            Thread.yield();
                        }
                        // The file is deleted only once the device is idle again, after it was
                        // given the path; the result of delete is ignored.
                        new File(filePath).delete();
                        if (listener != null) {
                            try {
                                listener.onFinish();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (listener != null) {
                            try {
                                listener.onError(ERRO_SEM_PAPEL);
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
        // One new thread per job, with no queue between jobs.
        new Thread(runnable).start();
    }

    @Override
    public void print(String message) {
        print(message, null);
    }

    @Override
    public void print(final String message, final PrinterListener listener) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Aguarda que o dispositivo de impressão pare de processar
                    while (pertoPrinter.isProcessing()) {
                        Thread.yield();
                    }

                    if (pertoPrinter.isPaperPresent()) {
                        // The whole message goes in a single prepareText call; SdkPrinter instead
                        // splits the text on newlines.
                        pertoPrinter.prepareText(message);
                        pertoPrinter.startPrinting();
                        pertoPrinter.microFeed(120);
                        // Aguarda que o dispositivo de impressão pare de processar
                        while (pertoPrinter.isProcessing()) {
                            Thread.yield();
                        }

                        if (listener != null) {
                            try {
                                listener.onFinish();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (listener != null) {
                            try {
                                listener.onError(ERRO_SEM_PAPEL);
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
