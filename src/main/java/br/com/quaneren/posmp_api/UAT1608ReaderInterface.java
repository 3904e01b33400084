/*
 * Wraps an IBinder as a UAT1608ReaderInterface, returning the same-process object when one is
 * registered under its descriptor and a proxy around the binder otherwise.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UAT1608ReaderInterface extends IInterface {

    public static abstract class UAT1608ReaderStub extends Binder implements UAT1608ReaderInterface {

        /**
         * A null binder returns null. queryLocalInterface yields null for a binder from another
         * process, which is what sends remote callers to the proxy.
         */
        public static UAT1608ReaderInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UAT1608ReaderInterface)) ? new UAT1608ReaderProxy(iBinder) : (UAT1608ReaderInterface) queryLocalInterface;
        }

        /**
         * Holds only the remote binder; with no calls declared, asBinder is its sole operation.
         */
        private static class UAT1608ReaderProxy implements UAT1608ReaderInterface {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UAT1608ReaderProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
