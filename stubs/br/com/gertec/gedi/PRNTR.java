// Stand-in for the Gertec GEDI SDK: the terminal's thermal printer. Init starts a job, the Draw
// calls add to it and Output prints it; what was printed stays in text, bitmaps and blankLines so
// a run can read it back. A run sets paperOut to make Status() report OUT_OF_PAPER.
package br.com.gertec.gedi;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import br.com.gertec.gedi.enums.GEDI_PRNTR_e_PrintDensity;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.gertec.gedi.exceptions.GediException;
import br.com.gertec.gedi.interfaces.IPRNTR;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_StringConfig;

public class PRNTR implements IPRNTR {

    public final List<String> text = Collections.synchronizedList(new ArrayList<>());
    public final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
    public volatile int blankLines;
    public volatile GEDI_PRNTR_e_PrintDensity density;
    public volatile boolean paperOut;

    private List<Object> job;

    public GEDI_PRNTR_e_Status Status() {
        return paperOut ? GEDI_PRNTR_e_Status.OUT_OF_PAPER : GEDI_PRNTR_e_Status.OK;
    }

    public void SetPrintDensity(GEDI_PRNTR_e_PrintDensity density) {
        this.density = density;
    }

    public synchronized void Init() {
        job = new ArrayList<>();
    }

    public synchronized void DrawPictureExt(GEDI_PRNTR_st_PictureConfig config, Bitmap bitmap) throws GediException {
        started().add(Bitmap.createScaledBitmap(bitmap, config.width, config.height, false));
    }

    public synchronized void DrawStringExt(GEDI_PRNTR_st_StringConfig config, String text) throws GediException {
        started().add(text);
    }

    public synchronized void DrawBlankLine(int lines) throws GediException {
        started().add(lines);
    }

    public synchronized void Output() throws GediException {
        if (paperOut) {
            throw new GediException("OUT_OF_PAPER");
        }
        for (Object item : started()) {
            if (item instanceof String) {
                text.add((String) item);
            } else if (item instanceof Bitmap) {
                bitmaps.add((Bitmap) item);
            } else {
                blankLines += (Integer) item;
            }
        }
        job = null;
    }

    private List<Object> started() throws GediException {
        if (job == null) {
            throw new GediException("Init not called");
        }
        return job;
    }
}
