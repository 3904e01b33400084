/*
 * Converts an IBinder into a MagReader. A null binder yields null, and a local implementation
 * registered under the descriptor is returned instead of a proxy.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MagReader  extends IInterface {

    abstract class MagReaderStub extends Binder implements MagReader {

        public MagReaderStub() {
        }

        public static MagReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.magreader.UMagReader");

            if (localInterface != null && localInterface instanceof MagReader) {
                return (MagReader) localInterface;
            }

            // Otherwise the binder goes into a proxy whose asBinder returns it and which declares
            // no other methods.
            return new MagReaderProxy(binder);
        }

        private static class MagReaderProxy implements MagReader {

            private IBinder remote;

            MagReaderProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
