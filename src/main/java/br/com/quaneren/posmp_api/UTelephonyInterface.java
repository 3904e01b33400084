/*
 * Converts an IBinder into UTelephonyInterface. It uses the in-process object when
 * queryLocalInterface matches the descriptor and type, and a proxy otherwise.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UTelephonyInterface extends IInterface {

    public static abstract class UTelephonyStub extends Binder implements UTelephonyInterface {

        public static UTelephonyInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Within one process this returns the object attached under this descriptor; for a
            // binder from another process it returns null.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UTelephonyInterface)) ? new UTelephonyProxy(iBinder) : (UTelephonyInterface) queryLocalInterface;
        }

        /**
         * Keeps the remote binder as its only state and returns it from asBinder.
         */
        private static class UTelephonyProxy implements UTelephonyInterface {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UTelephonyProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
