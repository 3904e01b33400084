/*
 * Binder interface for a factory-reset service; Stub.asInterface maps an IBinder to a
 * ResetFactoryService, either the local object or a Proxy.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface ResetFactoryService extends IInterface {
    public static abstract class Stub extends Binder implements ResetFactoryService {
        public Stub() {
        }

        public static ResetFactoryService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.resetfactory.UResetFactory");
                // The instanceof test keeps the cast from failing if a local interface of another
                // type is registered under this descriptor; in that case, and when nothing is
                // local, the binder is wrapped in a Proxy.
                return (iinterface != null) &&
                        ((iinterface instanceof ResetFactoryService)) ?
                        (ResetFactoryService) iinterface : new ResetFactoryService.Stub.Proxy(binder);
            }
        }

        private static class Proxy implements ResetFactoryService {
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
