/*
 * Converts an IBinder into a KeyChain. A null binder gives null, and a local object matching the
 * descriptor and implementing KeyChain is returned as is.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface KeyChain extends IInterface {

    abstract class KeyChainStub extends Binder implements KeyChain {

        public KeyChainStub() {
        }

        public static KeyChain asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.security.UKeyChain");

            if (localInterface != null && localInterface instanceof KeyChain) {
                return (KeyChain) localInterface;
            }

            // For a binder that is not local, a proxy is created that keeps the binder and returns
            // it from asBinder.
            return new KeyChainProxy(binder);
        }

        private static class KeyChainProxy implements KeyChain {

            private IBinder remote;

            KeyChainProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
