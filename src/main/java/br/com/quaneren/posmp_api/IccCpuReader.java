/*
 * Converts an IBinder into an IccCpuReader. A null binder gives null, and a same-process object
 * that queryLocalInterface finds under the descriptor and that implements IccCpuReader is returned
 * without wrapping.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IccCpuReader extends IInterface {

    abstract class IccCpuReaderStub extends Binder implements IccCpuReader {

        public IccCpuReaderStub() {
        }

        public static IccCpuReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UICCpuReader");

            if (localInterface != null && localInterface instanceof IccCpuReader) {
                return (IccCpuReader) localInterface;
            }

            // Otherwise a proxy holds the remote binder and exposes it only through asBinder.
            return new IccCpuReaderProxy(binder);
        }

        private static class IccCpuReaderProxy implements IccCpuReader {

            private IBinder remote;

            IccCpuReaderProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
