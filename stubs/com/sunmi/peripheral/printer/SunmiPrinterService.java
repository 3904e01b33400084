// Stand-in for the Sunmi printer service. Inside a buffer (enterPrinterBuffer) calls are queued
// and commitPrinterBufferWithCallback prints them and reports onPrintResult (0 = printed). Printed
// text, bitmaps and fed lines stay in text, bitmaps and fedLines so a run can read them back; a
// run sets paperOut to make a commit fail and updatePrinterState report 4 (out of paper).
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SunmiPrinterService {

    public final List<String> text = Collections.synchronizedList(new ArrayList<>());
    public final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
    public volatile int fedLines;
    public volatile boolean paperOut;

    private final List<Runnable> buffer = new ArrayList<>();
    private boolean buffering;

    public int updatePrinterState() {
        return paperOut ? 4 : 1;
    }

    public synchronized void enterPrinterBuffer(boolean clean) {
        if (clean) {
            buffer.clear();
        }
        buffering = true;
    }

    public synchronized void printBitmap(Bitmap bitmap, InnerResultCallback callback) {
        run(() -> bitmaps.add(bitmap));
    }

    public synchronized void printTextWithFont(String text, String typeface, float fontSize, InnerResultCallback callback) {
        run(() -> this.text.add(text));
    }

    public synchronized void lineWrap(int lines, InnerResultCallback callback) {
        run(() -> fedLines += lines);
    }

    public synchronized void commitPrinterBufferWithCallback(InnerResultCallback callback) {
        buffering = false;
        if (paperOut) {
            buffer.clear();
            if (callback != null) {
                callback.onPrintResult(1, "out of paper");
            }
            return;
        }
        for (Runnable call : buffer) {
            call.run();
        }
        buffer.clear();
        if (callback != null) {
            callback.onPrintResult(0, "");
        }
    }

    private void run(Runnable call) {
        if (buffering) {
            buffer.add(call);
        } else if (!paperOut) {
            call.run();
        }
    }
}
