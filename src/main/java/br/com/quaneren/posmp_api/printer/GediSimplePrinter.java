/*
 * Prints bitmaps and text on a GEDI printer. The constructor starts GEDI and fetches the IPRNTR on
 * a background thread. Each print call runs on its own thread and returns at once. A job checks
 * the status, runs Init, draws, adds blank lines and calls Output, and reports its result only
 * through the optional listener. The bitmap-plus-text call is built into a page and printed on the
 * bitmap path.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.RemoteException;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Alignment;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.gertec.gedi.interfaces.IGEDI;
import br.com.gertec.gedi.interfaces.IPRNTR;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_StringConfig;

/**
 * Impressora baseada na biblioteca GEDI, sem ajuste da densidade de impressão.
 */
class GediSimplePrinter extends Printer {
    private IGEDI gedi = null;
    /**
     * Set only by the constructor's thread. Every print dereferences it first.
     */
    private IPRNTR printer = null;
    /**
     * Used only by text jobs.
     */
    private final Typeface typeface = Typeface.create("NORMAL", Typeface.NORMAL);
    private final Context context;

    /**
     * Same start-up as the density variant: printer is null until the background thread sets it
     * about one second later.
     */
    public GediSimplePrinter(Context context) {
        this.context = context;
        GEDI.init(context);
        new Thread(() -> {
            try {
                gedi = GEDI.getInstance(context);
                try {
                    // If interrupted, the pause is cut short and only logged, and getPRNTR still
                    // runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                printer = gedi.getPRNTR();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void print(final android.graphics.Bitmap bitmap) {
        // With a null listener, neither success nor failure is reported.
        this.print(bitmap, null);
    }

    @Override
    public void print(final android.graphics.Bitmap bitmap, final PrinterListener listener) {
        // Runs the job on a new thread, so this method returns before anything is printed.
        new Thread(() -> {
            try {
                // A print made before printer is set fails here and is reported as onError(0).
                GEDI_PRNTR_e_Status status = printer.Status();
                // Non-OK status: OUT_OF_PAPER gives onError(1), others give onError(0), and
                // nothing is drawn.
                if (status != GEDI_PRNTR_e_Status.OK) {
                    if (listener != null) {
                        if (status == GEDI_PRNTR_e_Status.OUT_OF_PAPER)
                            listener.onError(ERRO_SEM_PAPEL);
                        else
                            listener.onError(ERRO_DESCONHECIDO);
                        }
                    return;
                }
                GEDI_PRNTR_st_PictureConfig pictureConfig = new GEDI_PRNTR_st_PictureConfig();
                // valueOf throws if the constant is missing, and the catch turns that into
                // onError(0).
                pictureConfig.alignment = GEDI_PRNTR_e_Alignment.valueOf("CENTER");
                pictureConfig.offset = 0;
                pictureConfig.height = bitmap.getHeight();
                pictureConfig.width = bitmap.getWidth();

                // Init comes before drawing and Output comes last. Print density is left as the
                // library has it.
                printer.Init();
                printer.DrawPictureExt(pictureConfig, bitmap);
                // 4 blank lines follow a picture here; text gets 20.
                printer.DrawBlankLine(4);
                printer.Output();

                if (listener != null)
                    listener.onFinish();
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
        }).start();
    }

    @Override
    public void print(final String text) {
        this.print(text, null);
    }

    @Override
    public void print(final String text, final PrinterListener listener) {
        new Thread(() -> {
            try {
                // Same gate as the bitmap path: a job started before printer is set fails here as
                // onError(0). OUT_OF_PAPER gives onError(1), any other non-OK status gives
                // onError(0), and nothing is printed.
                GEDI_PRNTR_e_Status status = printer.Status();
                if (status != GEDI_PRNTR_e_Status.OK) {
                    if (listener != null) {
                        if (status == GEDI_PRNTR_e_Status.OUT_OF_PAPER)
                            listener.onError(ERRO_SEM_PAPEL);
                        else
                            listener.onError(ERRO_DESCONHECIDO);
                        }
                    return;
                }
                GEDI_PRNTR_st_StringConfig stringConfig = new GEDI_PRNTR_st_StringConfig(new Paint());
                // Text is centered and uses the fixed 16 px size set below. The caller cannot
                // change either.
                stringConfig.paint.setTextAlign(Paint.Align.valueOf("CENTER"));
                stringConfig.offset = 0;
                stringConfig.lineSpace = 0;
                stringConfig.paint.setTypeface(typeface);
                stringConfig.paint.setTextSize(16);
                // No density is set before Init, so text prints at the library's density, as
                // pictures do.
                printer.Init();
                printer.DrawStringExt(stringConfig, text);
                printer.DrawBlankLine(20);
                printer.Output();

                if (listener != null)
                    listener.onFinish();
            } catch (Exception e) {
                // Any exception, not only a RemoteException, is reported as onError(0). A failure
                // inside onError itself is only logged.
                e.printStackTrace();
                if (listener != null) {
                    try {
                        listener.onError(ERRO_DESCONHECIDO);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void print(Bitmap bitmap, String text, int fontSize) {
        // The page is printed with no listener, so the caller gets no result for this call.
        print(page(context, bitmap, text, fontSize));
    }

    /**
     * Connection, open, eject and close do nothing in this class.
     */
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
