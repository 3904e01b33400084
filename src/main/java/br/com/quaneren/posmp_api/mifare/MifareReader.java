/*
 * Exposes one process-wide card reader behind an abstract API. getInstance creates it lazily and
 * only for one device model. On other models it returns null, and every later call checks the
 * model again.
 */
package br.com.quaneren.posmp_api.mifare;

import android.content.Context;
import android.os.Build;

import br.com.quaneren.posmp_api.DeviceInfo;

public abstract class MifareReader {


    /**
     * Public and writable, so code that assigns it directly bypasses the model check in
     * getInstance.
     */
    public static MifareReader instance;

    public static synchronized MifareReader getInstance(Context context) {

        if (instance == null) {
            if (Build.MODEL.equals(DeviceInfo.modelGpos700))
                instance = new GediMifareReader(context);
        }

        return instance;
    }

    public abstract boolean startReading(int timeout, ReaderInterface readerInterface);

    public abstract void stopReading();

    public abstract boolean authenticate(int block, byte[] password, boolean keyA);

    public abstract byte[] read(int block);

    public abstract boolean write(int block, byte[] data);

    /**
     * Each method receives the reader that produced the event, so a handler can continue reading
     * from it.
     */
    public interface ReaderInterface {
        void onTimeout(MifareReader self);

        void onCardRead(MifareReader self, byte[] uid);

        void onReadError(MifareReader self, int error);
    }
}
