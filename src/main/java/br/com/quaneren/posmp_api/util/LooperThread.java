package br.com.quaneren.posmp_api.util;

import android.os.Looper;

/** Starts a thread and prepares a Looper on the thread, then
 * runs a Runnable. */
public class LooperThread {

    private final Thread thread;
    private Looper looper;

    public LooperThread(Runnable runnable) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Prepare looper
                if(Looper.myLooper() == null) {
                    Looper.prepare();
                    looper = Looper.myLooper();
                }

                // Run
                runnable.run();

                // Starts looper
                if(looper != null)
                    Looper.loop();
            }
        });
    }

    public void start() { thread.start(); }

    /**
     * Has an effect only once the worker thread has prepared its looper. After quit, loop returns
     * and the thread ends.
     */
    public void stop() {
        if(looper != null)
            looper.quit();
    }
}
