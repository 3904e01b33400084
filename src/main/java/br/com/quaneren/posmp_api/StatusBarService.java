/*
 * Binder interface for a status-bar service; Stub.asInterface converts an IBinder into a
 * StatusBarService, returning the same local object when it is found under the descriptor and a
 * Proxy wrapping the binder otherwise.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface StatusBarService extends IInterface {
    public static abstract class Stub extends Binder implements StatusBarService {
        public Stub() {
        }

        public static StatusBarService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // queryLocalInterface yields an object only for a binder living in this process
                // that was attached with this descriptor, which saves a wrapper.
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.system.statusbar.UStatusBar");
                return (iinterface != null) &&
                        ((iinterface instanceof StatusBarService)) ? (StatusBarService) iinterface :
                        new StatusBarService.Stub.Proxy(binder);
            }
        }

        /**
         * The Proxy only stores the binder for asBinder.
         */
        private static class Proxy implements StatusBarService {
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
