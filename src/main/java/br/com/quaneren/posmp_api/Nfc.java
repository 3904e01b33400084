/*
 * Gets an Nfc from an IBinder. A null binder returns null, and a local object registered under the
 * descriptor that implements Nfc is returned as is.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Nfc extends IInterface {

    abstract class NfcStub extends Binder implements Nfc {


        public NfcStub() {
        }

        public static Nfc asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.nfc.UNfc");

            if (localInterface != null && localInterface instanceof Nfc) {
                return (Nfc) localInterface;
            }

            // Remote binders are wrapped in a proxy whose asBinder returns the original binder.
            return new NfcProxy(binder);
        }


        private static class NfcProxy implements Nfc {

            private IBinder remote;

            NfcProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

    }
}
