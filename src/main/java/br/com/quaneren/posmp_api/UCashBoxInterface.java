/*
 * Provides asInterface for UCashBoxInterface. It returns the in-process implementation when the
 * descriptor lookup finds one and wraps the binder in a proxy otherwise.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UCashBoxInterface extends IInterface {

    public static abstract class UCashBoxStub extends Binder implements UCashBoxInterface {

        public static UCashBoxInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.cashbox.UCashBox");
            // The instanceof check guards the cast, so an object registered under the same
            // descriptor but of another type is wrapped rather than cast.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UCashBoxInterface)) ? new UCashBoxProxy(iBinder) : (UCashBoxInterface) queryLocalInterface;
        }

        private static class UCashBoxProxy implements UCashBoxInterface {
            /**
             * The wrapped binder, returned unchanged by asBinder.
             */
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UCashBoxProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
