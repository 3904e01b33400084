/*
 * Adapts an IBinder to UApplicationInterface by trying queryLocalInterface with the service
 * descriptor, and falls back to a proxy when that gives nothing usable.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UApplicationInterface extends IInterface {

    public static abstract class UApplicationStub extends Binder implements UApplicationInterface {

        public static UApplicationInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.system.application.UApplication");
            // Two cases reach the proxy: no local object, because the binder belongs to another
            // process, and a local object of a different type.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UApplicationInterface)) ? new UApplicationProxy(iBinder) : (UApplicationInterface) queryLocalInterface;
        }

        private static class UApplicationProxy implements UApplicationInterface {
            /**
             * Remote binder supplied at construction and the proxy's only state.
             */
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UApplicationProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
