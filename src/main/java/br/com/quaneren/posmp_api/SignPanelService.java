/*
 * Binder interface for a signature-panel service; Stub.asInterface resolves an IBinder to a
 * SignPanelService, returning the registered local object when one exists and is a
 * SignPanelService, and otherwise wrapping the binder in a Proxy.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface SignPanelService extends IInterface {
    public static abstract class Stub extends Binder implements SignPanelService {
        public Stub() {
        }

        public static SignPanelService asInterface(IBinder binder) {
            // A null binder gives null back instead of a wrapper.
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.signpanel.USignPanel");
                return (iinterface != null) &&
                        ((iinterface instanceof SignPanelService)) ? (SignPanelService) iinterface :
                        new SignPanelService.Stub.Proxy(binder);
            }
        }

        /**
         * The Proxy keeps only the binder, returned by asBinder.
         */
        private static class Proxy implements SignPanelService {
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
