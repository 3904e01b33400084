// Stand-in for the Positivo L3/L400 terminal's built-in printer, which the library reaches through
// PrinterChannel. open reports readiness on the main looper, as a device connection would; init
// must come before printing. Printed text, bitmaps and fed lines stay in text, bitmaps and
// fedLines so a run can read them back; a run sets paperOut to take the paper out.
package br.com.positivo.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PositivoPrinter {

    public interface OnReadyListener {
        void onReady();
    }

    private static PositivoPrinter instance;

    public final List<String> text = Collections.synchronizedList(new ArrayList<>());
    public final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
    public volatile int fedLines;
    public volatile boolean paperOut;

    private volatile boolean initialized;

    public static synchronized PositivoPrinter getInstance(Context context) {
        if (instance == null) {
            instance = new PositivoPrinter();
        }
        return instance;
    }

    public void open(OnReadyListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onReady);
    }

    public void init() {
        initialized = true;
    }

    public boolean hasPaper() {
        return !paperOut;
    }

    public void printText(String line) {
        ready();
        text.add(line);
    }

    public void printBitmap(Bitmap bitmap) {
        ready();
        bitmaps.add(bitmap);
    }

    public void feedLines(int lines) {
        ready();
        fedLines += lines;
    }

    private void ready() {
        if (!initialized) {
            throw new IllegalStateException("printer not initialised");
        }
        if (paperOut) {
            throw new IllegalStateException("no paper");
        }
    }
}
