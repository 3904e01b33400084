/*
 * Gives an UUpdateInterface for a binder: asInterface reuses a same-process implementation found
 * by descriptor and otherwise builds a proxy over the binder.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UUpdateInterface extends IInterface {

    public static abstract class UUpdateStub extends Binder implements UUpdateInterface {

        public static UUpdateInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.update.UUpdate");
            // A missing local object and a local object of the wrong type both lead to the proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UUpdateInterface)) ? new UUpdateProxy(iBinder) : (UUpdateInterface) queryLocalInterface;
        }

        private static class UUpdateProxy implements UUpdateInterface {
            private IBinder remote;

            /**
             * Returns the binder passed to the constructor, unchanged, as IInterface requires.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            UUpdateProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
