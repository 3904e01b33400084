/*
 * Maps an IBinder to UVectorPrinterInterface. If the binder was attached in this process with the
 * matching descriptor and type, that object is returned; otherwise a proxy around the binder is
 * returned.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UVectorPrinterInterface extends IInterface {

    public static abstract class UVectorPrinterStub extends Binder implements UVectorPrinterInterface {

        /**
         * Null gives null; the result for any other binder is never null.
         */
        public static UVectorPrinterInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.vectorprinter.UVectorPrinter");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UVectorPrinterInterface)) ? new UVectorPrinterProxy(iBinder) : (UVectorPrinterInterface) queryLocalInterface;
        }

        /**
         * Proxy holding only the remote binder, with asBinder as its single operation.
         */
        private static class UVectorPrinterProxy implements UVectorPrinterInterface {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UVectorPrinterProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
