/*
 * Turns an IBinder into a PsamReader. A null binder gives null, and a local object found under the
 * descriptor that implements PsamReader is returned directly.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PsamReader extends IInterface {

    abstract class PsamReaderStub extends Binder implements PsamReader {


        public PsamReaderStub() {
        }

        public static PsamReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UPSamReader");

            if (localInterface != null && localInterface instanceof PsamReader) {
                return (PsamReader) localInterface;
            }

            // Otherwise the binder is wrapped in a proxy whose asBinder returns it; the proxy
            // declares nothing else.
            return new PsamReaderProxy(binder);
        }


        private static class PsamReaderProxy implements PsamReader {

            private IBinder remote;

            PsamReaderProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

    }

}
