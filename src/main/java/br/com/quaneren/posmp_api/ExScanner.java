/*
 * Declares a Binder-backed scanner interface whose stub only turns an IBinder into an ExScanner. A
 * null binder gives null, and a binder in the same process that already implements ExScanner is
 * returned as is.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ExScanner extends IInterface {

    abstract class ExScannerStub extends Binder implements ExScanner {
        public ExScannerStub() {
        }

        public static ExScanner asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.exscanner.UExScanner");

            if (localInterface != null && localInterface instanceof ExScanner) {
                return (ExScanner) localInterface;
            }

            // Any other binder is wrapped in a proxy whose only operation gives back that binder.
            return new ExScannerProxy(binder);
        }

        private static class ExScannerProxy implements ExScanner {

            private IBinder remote;

            ExScannerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
