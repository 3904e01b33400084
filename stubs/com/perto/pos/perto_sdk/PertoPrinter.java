// Stand-in for the Perto SDK on the Veloh Smart terminal: its thermal printer. printImage and
// prepareText queue content, startPrinting prints it; printed text and images stay in text and
// bitmaps so a run can read them back. A run clears paperPresent to take the paper out.
package com.perto.pos.perto_sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PertoPrinter {

    private static PertoPrinter instance;

    public final List<String> text = Collections.synchronizedList(new ArrayList<>());
    public final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
    public volatile int contrast;
    public volatile int fed;
    public volatile boolean paperPresent = true;

    private final List<Object> queued = new ArrayList<>();

    public static synchronized PertoPrinter getInstance() {
        if (instance == null) {
            instance = new PertoPrinter();
        }
        return instance;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public boolean isProcessing() {
        return false;
    }

    public boolean isPaperPresent() {
        return paperPresent;
    }

    public synchronized void printImage(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot read image " + filePath);
        }
        queued.add(bitmap);
    }

    public synchronized void prepareText(String message) {
        queued.add(message);
    }

    public synchronized void startPrinting() {
        if (!paperPresent) {
            throw new IllegalStateException("no paper");
        }
        for (Object item : queued) {
            if (item instanceof String) {
                text.add((String) item);
            } else {
                bitmaps.add((Bitmap) item);
            }
        }
        queued.clear();
    }

    public void microFeed(int steps) {
        fed += steps;
    }
}
