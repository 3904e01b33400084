/*
 * Resolves an IBinder to an Led. A null binder gives null, and a local object under the descriptor
 * that implements Led is returned directly.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Led extends IInterface {

    abstract class LedStub extends Binder implements Led {

        public LedStub() {
        }

        public static Led asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.led.ULed");

            if (localInterface != null && localInterface instanceof Led) {
                return (Led) localInterface;
            }

            // A binder from another process is wrapped in a proxy that only hands the binder back
            // from asBinder.
            return new LedProxy(binder);
        }

        private static class LedProxy implements Led {

            private IBinder remote;

            LedProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
