/*
 * Obtains a UAlgorithmInterface from a binder: same-process callers get the implementation object
 * directly, and remote callers get a proxy holding the binder.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UAlgorithmInterface extends IInterface {

    public static abstract class UAlgorithmStub extends Binder implements UAlgorithmInterface {

        /**
         * Returns null when given null; for any other binder the result is never null, because the
         * proxy covers every case where no local object is found.
         */
        public static UAlgorithmInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.algorithm.UAlgorithm");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UAlgorithmInterface)) ? new UAlgorithmProxy(iBinder) : (UAlgorithmInterface) queryLocalInterface;
        }

        /**
         * The proxy declares no methods beyond asBinder, which returns the wrapped binder
         * unchanged.
         */
        private static class UAlgorithmProxy implements UAlgorithmInterface {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UAlgorithmProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
