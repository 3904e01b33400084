/*
 * Drives the printer exposed by the GEDI library. The constructor initialises GEDI, then on a
 * background thread fetches the instance, waits one second and only then obtains the printer
 * handle, so printer stays null for at least that second. Every print call starts its own thread
 * and first checks the printer status. OUT_OF_PAPER maps to ERRO_SEM_PAPEL and any other non-OK
 * status to ERRO_DESCONHECIDO. Otherwise the thread sets density, calls Init, draws, adds blank
 * lines and calls Output in that order before calling onFinish.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.RemoteException;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Alignment;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_PrintDensity;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.gertec.gedi.interfaces.IGEDI;
import br.com.gertec.gedi.interfaces.IPRNTR;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_StringConfig;

/**
 * Impressora baseada na biblioteca GEDI, com densidade de impressão alta.
 */
class GediPrinter extends Printer {
    /**
     * Both handles are written only by the constructor's background thread. Until it finishes, a
     * print call finds printer null, throws inside its try, and any listener receives
     * ERRO_DESCONHECIDO.
     */
    private IGEDI gedi = null;
    private IPRNTR printer = null;
    /**
     * Created once per instance and shared by every text print.
     */
    private final Typeface typeface = Typeface.create("NORMAL", Typeface.NORMAL);
    private final Context context;

    public GediPrinter(Context context) {
        this.context = context;
        GEDI.init(context);
        new Thread(() -> {
            try {
                gedi = GEDI.getInstance(context);
                try {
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
        this.print(bitmap, null);
    }

    @Override
    public void print(final android.graphics.Bitmap bitmap, final PrinterListener listener) {
        new Thread(() -> {
            try {
                // A non-OK status ends the job before any drawing, whether or not a listener is
                // present.
                GEDI_PRNTR_e_Status status = printer.Status();
                if (status != GEDI_PRNTR_e_Status.OK) {
                    if (listener != null) {
                        if (status == GEDI_PRNTR_e_Status.OUT_OF_PAPER) {
                            listener.onError(ERRO_SEM_PAPEL);
                        } else {
                            listener.onError(ERRO_DESCONHECIDO);
                        }
                    }
                    return;
                }

                GEDI_PRNTR_st_PictureConfig pictureConfig = new GEDI_PRNTR_st_PictureConfig();
                // valueOf resolves the alignment by its constant name, so a name that does not
                // exist fails at run time with IllegalArgumentException, which the catch below
                // turns into ERRO_DESCONHECIDO.
                pictureConfig.alignment = GEDI_PRNTR_e_Alignment.valueOf("CENTER");
                pictureConfig.offset = 0;
                // Size is taken from the bitmap itself, so a 384x200 bitmap gives height 200 and
                // width 384; no scaling is requested here.
                pictureConfig.height = bitmap.getHeight();
                pictureConfig.width = bitmap.getWidth();

                printer.SetPrintDensity(GEDI_PRNTR_e_PrintDensity.HIGH);
                printer.Init();
                printer.DrawPictureExt(pictureConfig, bitmap);
                // Images get 20 blank lines after them, while text gets 10.
                printer.DrawBlankLine(20);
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
                // A fresh Paint for each job means alignment and size settings never carry over
                // between prints; text is centered at size 16 with no extra line spacing.
                GEDI_PRNTR_st_StringConfig stringConfig = new GEDI_PRNTR_st_StringConfig(new Paint());
                stringConfig.paint.setTextAlign(Paint.Align.valueOf("CENTER"));
                stringConfig.offset = 0;
                stringConfig.lineSpace = 0;
                stringConfig.paint.setTypeface(typeface);
                stringConfig.paint.setTextSize(16);
                printer.SetPrintDensity(GEDI_PRNTR_e_PrintDensity.HIGH);
                printer.Init();
                printer.DrawStringExt(stringConfig, text);
                printer.DrawBlankLine(10);
                printer.Output();

                if (listener != null) {
                    listener.onFinish();
                }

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
    public void print(Bitmap bitmap, String text, int fontSize) {
        // Composes image and text into one page with page and prints it without a listener.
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
