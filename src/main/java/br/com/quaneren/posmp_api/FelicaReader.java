/*
 * Turns an IBinder into a FelicaReader. A null binder yields null, and an object in the same
 * process registered under the descriptor below is returned directly.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface FelicaReader extends IInterface {

    abstract class FelicaReaderStub extends Binder implements FelicaReader {
        public FelicaReaderStub() {
        }

        public static FelicaReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.felicareader.UFelicaReader");

            if (localInterface != null && localInterface instanceof FelicaReader) {
                return (FelicaReader) localInterface;
            }

            // For a binder from another process, a proxy is returned; it offers nothing beyond
            // asBinder, which returns the wrapped binder.
            return new FelicaReaderProxy(binder);
        }

        private static class FelicaReaderProxy implements FelicaReader {

            private IBinder remote;

            FelicaReaderProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
