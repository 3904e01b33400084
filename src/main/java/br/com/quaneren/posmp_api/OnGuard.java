/*
 * Converts an IBinder into an OnGuard. Null gives null, and a same-process object matching the
 * descriptor and implementing OnGuard is returned directly.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OnGuard  extends IInterface {
    abstract class OnGuardStub extends Binder implements OnGuard{

        public OnGuardStub() {
        }

        public static OnGuard asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.onguard.UOnGuard");

            if (localInterface != null && localInterface instanceof OnGuard) {
                return (OnGuard) localInterface;
            }

            // Otherwise a proxy wraps the binder; it offers only asBinder, which returns that
            // binder.
            return new OnGuardProxy(binder);
        }


        private static class OnGuardProxy implements OnGuard {

            private IBinder remote;

            OnGuardProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
