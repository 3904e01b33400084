/*
 * Binder interface for a reader service, plus a Stub whose asInterface resolves an IBinder to a
 * SIM4428ReaderService. A null binder gives null, a local binder attached under the descriptor
 * gives its own object, and any other binder is wrapped in a Proxy.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface SIM4428ReaderService extends IInterface {
    public static abstract class Stub extends Binder implements SIM4428ReaderService {
        public Stub() {
        }

        public static SIM4428ReaderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.icreader.USIM4428Reader");
                return (iinterface != null) &&
                        ((iinterface instanceof SIM4428ReaderService)) ?
                        (SIM4428ReaderService) iinterface :
                        new SIM4428ReaderService.Stub.Proxy(binder);
            }
        }

        /**
         * The Proxy holds only the remote binder and hands it back from asBinder; there are no
         * other calls to forward.
         */
        private static class Proxy implements SIM4428ReaderService {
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
