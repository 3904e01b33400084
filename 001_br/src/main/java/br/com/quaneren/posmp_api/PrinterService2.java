package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Client view of the printer service; instances come from Stub.asInterface.
 */
public abstract interface PrinterService2 extends IInterface {
    public static abstract class Stub extends Binder implements PrinterService2 {
        public Stub() {
        }

        /**
         * Returns null for a null binder, the local object when the descriptor matches in-process,
         * else a Proxy.
         */
        public static PrinterService2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.printer.UPrinter");
                return (iinterface != null) &&
                        ((iinterface instanceof PrinterService2)) ? (PrinterService2) iinterface :
                        new Stub.Proxy(binder);
            }
        }

        /**
         * Proxy just carries the remote binder; it declares no calls to forward.
         */
        private static class Proxy implements PrinterService2 {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
