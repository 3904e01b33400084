/*
 * Declares the Fiscal Binder interface and a stub whose asInterface checks for a local
 * implementation first. It returns null for a null binder.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Fiscal extends IInterface {

    abstract class FiscalStub extends Binder implements Fiscal {


        public FiscalStub() {
        }

        public static Fiscal asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");

            if (localInterface != null && localInterface instanceof Fiscal) {
                return (Fiscal) localInterface;
            }

            // When no local Fiscal is found, the binder is wrapped in a proxy whose asBinder
            // returns it unchanged.
            return new FiscalProxy(binder);
        }

        private static class FiscalProxy implements Fiscal {

            private IBinder remote;

            FiscalProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
