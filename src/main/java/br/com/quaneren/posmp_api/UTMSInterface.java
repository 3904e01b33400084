/*
 * Supplies asInterface for UTMSInterface, returning the local implementation or, for a remote or
 * mismatched binder, a proxy that holds it.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UTMSInterface extends IInterface {

    public static abstract class UTMSStub extends Binder implements UTMSInterface {

        /**
         * Returns null only for a null argument; every other path returns an object.
         */
        public static UTMSInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.tms.UTMS");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UTMSInterface)) ? new UTMSProxy(iBinder) : (UTMSInterface) queryLocalInterface;
        }

        private static class UTMSProxy implements UTMSInterface {
            /**
             * Fixed at construction; asBinder returns it so the proxy can be passed back across
             * Binder.
             */
            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            UTMSProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
