/*
 * Converts an IBinder into a NetWorkManager. A null binder gives null, and an implementation in
 * the same process found by queryLocalInterface under the descriptor is returned directly.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface NetWorkManager extends IInterface {

    abstract class NetWorkManagerStub extends Binder implements NetWorkManager{

        public NetWorkManagerStub() {
        }

        public static NetWorkManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.networkmanager.UNetWorkManager");

            if (localInterface != null && localInterface instanceof  NetWorkManager) {
                return (NetWorkManager) localInterface;
            }

            // Any other binder is wrapped in a proxy that stores it and exposes it only through
            // asBinder.
            return new NetWorkManagerProxy(binder);
        }

        private static class NetWorkManagerProxy implements  NetWorkManager {

            private IBinder remote;

            NetWorkManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
