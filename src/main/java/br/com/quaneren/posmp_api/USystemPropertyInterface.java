/*
 * Resolves a binder to USystemPropertyInterface. It gives the local implementation when
 * queryLocalInterface finds one of the right type, and a binder-holding proxy otherwise.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface USystemPropertyInterface extends IInterface {

    public static abstract class USystemPropertyStub extends Binder implements USystemPropertyInterface {

        /**
         * Null input returns null. Across processes queryLocalInterface returns null, so remote
         * callers always take the proxy path.
         */
        public static USystemPropertyInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.system.systemproperty.USystemProperty");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof USystemPropertyInterface)) ? new USystemPropertyProxy(iBinder) : (USystemPropertyInterface) queryLocalInterface;
        }

        private static class USystemPropertyProxy implements USystemPropertyInterface {
            private IBinder remote;

            /**
             * Satisfies IInterface by returning the stored remote binder, the proxy's only member
             * with behavior.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            USystemPropertyProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
