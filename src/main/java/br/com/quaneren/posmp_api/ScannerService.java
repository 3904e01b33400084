/*
 * Binder interface for a scanner service; Stub.asInterface turns an IBinder into a ScannerService,
 * reusing the local object when one is attached under the descriptor string and of the right type,
 * and creating a Proxy otherwise.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface ScannerService extends IInterface {

    public static abstract class Stub extends Binder implements ScannerService {
        public Stub() {
        }

        public static ScannerService asInterface(IBinder binder) {
            // With a null binder there is nothing to wrap, so null is returned and the caller must
            // handle it.
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.scanner.UScanner");
                return (iinterface != null) &&
                        ((iinterface instanceof ScannerService)) ? (ScannerService) iinterface :
                        new Stub.Proxy(binder);
            }
        }

        private static class Proxy implements ScannerService {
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
