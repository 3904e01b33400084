// Stand-in for the WizarPOS library on the Elgin EP5855: prints a bitmap on the terminal's
// printer. Printed bitmaps stay in bitmaps so a run can read them back; a run sets paperOut to
// make printing fail.
package com.wizarpos.htmllibrary;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterBitmapUtil {

    public static final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
    public static volatile boolean paperOut;

    public static void printBitmap(Bitmap bitmap, int offset, int mode) throws Exception {
        if (paperOut) {
            throw new Exception("printer out of paper");
        }
        bitmaps.add(bitmap);
    }
}
