/*
 * Maps an IBinder to an InnerScanner. Null maps to null, and a local object registered under the
 * descriptor below that implements InnerScanner is used directly.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface InnerScanner extends IInterface {

    abstract class InnerScannerStub extends Binder implements InnerScanner {

        public InnerScannerStub() {
        }

        public static InnerScanner asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");

            if (localInterface != null && localInterface instanceof InnerScanner) {
                return (InnerScanner) localInterface;
            }

            // Remote binders get a proxy wrapper that exposes only asBinder, which returns the
            // binder it was built with.
            return new InnerScannerProxy(binder);
        }


        private static class InnerScannerProxy implements InnerScanner {

            private IBinder remote;
            InnerScannerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
