/*
 * Converts a raw binder into a UAT24CxxReaderInterface through asInterface. It prefers the local
 * implementation and otherwise wraps the binder in a proxy that exposes it through asBinder.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UAT24CxxReaderInterface extends IInterface {

    public static abstract class UAT24CxxReaderStub extends Binder implements UAT24CxxReaderInterface {

        public static UAT24CxxReaderInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
            // If the local object exists but is not a UAT24CxxReaderInterface, the proxy is used
            // instead of a cast that would throw ClassCastException.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UAT24CxxReaderInterface)) ? new UAT24CxxReaderProxy(iBinder) : (UAT24CxxReaderInterface) queryLocalInterface;
        }

        private static class UAT24CxxReaderProxy implements UAT24CxxReaderInterface {
            /**
             * Set once in the constructor and never changed, so asBinder always returns the binder
             * the proxy was built from.
             */
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UAT24CxxReaderProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
