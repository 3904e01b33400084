// Stand-in for the Clover C305/C405 terminal's built-in printer, which CloverPrinter prints on.
// Printed text, images and fed lines stay in text, bitmaps and fedLines so a run can read them
// back; a run sets paperOut to take the paper out.
package com.clover.printer;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BuiltInPrinter {

    private static BuiltInPrinter instance;

    public final List<String> text = Collections.synchronizedList(new ArrayList<>());
    public final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
    public volatile int fedLines;
    public volatile boolean paperOut;

    public static synchronized BuiltInPrinter getInstance(Context context) {
        if (instance == null) {
            instance = new BuiltInPrinter();
        }
        return instance;
    }

    public boolean isPaperOut() {
        return paperOut;
    }

    public void printText(String line) {
        ready();
        text.add(line);
    }

    public void printImage(Bitmap bitmap) {
        ready();
        bitmaps.add(bitmap);
    }

    public void feed(int lines) {
        ready();
        fedLines += lines;
    }

    private void ready() {
        if (paperOut) {
            throw new IllegalStateException("no paper");
        }
    }
}
