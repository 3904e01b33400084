/*
 * Binder interface for a storage service; Stub.asInterface maps an IBinder to a StorageService,
 * giving null for null input, the in-process object when one is registered under the descriptor,
 * and a Proxy otherwise.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface StorageService extends IInterface {

    public static abstract class Stub extends Binder implements StorageService {
        public Stub() {
        }

        public static StorageService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.system.storage.UStorage");
                // The instanceof check keeps the cast from throwing if the local object registered
                // under this descriptor is of another type.
                return (iinterface != null) &&
                        ((iinterface instanceof StorageService)) ? (StorageService) iinterface :
                        new StorageService.Stub.Proxy(binder);
            }
        }

        /**
         * The Proxy keeps the binder only to return it from asBinder.
         */
        private static class Proxy implements StorageService {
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
