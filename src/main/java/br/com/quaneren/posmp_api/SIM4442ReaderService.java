/*
 * Binder interface for a reader service, with a Stub whose asInterface resolves an IBinder to a
 * SIM4442ReaderService. Null input returns null, a local binder registered under the descriptor
 * returns that object, and otherwise a Proxy wraps the binder.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface SIM4442ReaderService extends IInterface {
    public static abstract class Stub extends Binder implements SIM4442ReaderService {
        public Stub() {
        }

        public static SIM4442ReaderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.icreader.USIM4442Reader");
                return (iinterface != null) &&
                        ((iinterface instanceof SIM4442ReaderService)) ?
                        (SIM4442ReaderService) iinterface :
                        new SIM4442ReaderService.Stub.Proxy(binder);
            }
        }

        /**
         * The Proxy keeps the binder only so asBinder can return it, because the interface defines
         * nothing else to forward.
         */
        private static class Proxy implements SIM4442ReaderService {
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
