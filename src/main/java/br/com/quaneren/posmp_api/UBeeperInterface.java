/*
 * Maps an IBinder to UBeeperInterface: the local implementation if the binder was registered in
 * this process under its descriptor, or else a proxy around it.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UBeeperInterface extends IInterface {

    public static abstract class UBeeperStub extends Binder implements UBeeperInterface {

        /**
         * Null yields null; any non-null binder yields a non-null result.
         */
        public static UBeeperInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.beeper.UBeeper");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UBeeperInterface)) ? new UBeeperProxy(iBinder) : (UBeeperInterface) queryLocalInterface;
        }

        /**
         * Proxy with no calls of its own; asBinder returns the binder it was created with.
         */
        private static class UBeeperProxy implements UBeeperInterface {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UBeeperProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
