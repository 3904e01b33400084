/*
 * Turns a raw IBinder into a UAT1604ReaderInterface. asInterface returns the same-process
 * implementation when the binder carries the matching descriptor, and otherwise wraps the binder
 * in a proxy.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UAT1604ReaderInterface extends IInterface {

    public static abstract class UAT1604ReaderStub extends Binder implements UAT1604ReaderInterface {

        /**
         * A null binder yields null. A local object of another type is also wrapped in the proxy
         * rather than cast.
         */
        public static UAT1604ReaderInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UAT1604ReaderInterface)) ? new UAT1604ReaderProxy(iBinder) : (UAT1604ReaderInterface) queryLocalInterface;
        }

        /**
         * The proxy declares no calls of its own; it only holds the remote binder and hands it
         * back through asBinder.
         */
        private static class UAT1604ReaderProxy implements UAT1604ReaderInterface {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UAT1604ReaderProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
