// Stand-in for the Newland N910 SDK: the terminal's printer module. Printed bitmaps stay in
// bitmaps so a run can read them back; a run sets paperOut to make it report OUT_OF_PAPER and
// print nothing.
package com.newland.mtype.module.common.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Printer {

    public enum Status {
        NORMAL,
        OUT_OF_PAPER
    }

    public final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean paperOut;

    public Status getStatus() {
        return paperOut ? Status.OUT_OF_PAPER : Status.NORMAL;
    }

    public Status print(int offset, Bitmap bitmap, long timeout, TimeUnit unit) {
        if (!paperOut) {
            bitmaps.add(bitmap);
        }
        return getStatus();
    }
}
