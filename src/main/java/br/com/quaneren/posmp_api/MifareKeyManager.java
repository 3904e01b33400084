/*
 * Resolves an IBinder to a MifareKeyManager. A null binder yields null, and an object in the same
 * process that matches the descriptor and implements the interface is returned without wrapping.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MifareKeyManager extends IInterface {

    abstract class MifareKeyManagerStub extends Binder implements MifareKeyManager {


        public MifareKeyManagerStub() {
        }

        public static MifareKeyManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.mifare.UMifareKeyManager");

            if (localInterface != null && localInterface instanceof MifareKeyManager) {
                return (MifareKeyManager) localInterface;
            }

            // For a binder from another process, a proxy is built around it; asBinder is the
            // proxy's only operation and returns that binder.
            return new MifareKeyManagerProxy(binder);
        }

        private static class MifareKeyManagerProxy implements MifareKeyManager {

            private IBinder remote;

            MifareKeyManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
