/*
 * Declares a Binder interface for a pinpad service with a Stub whose asInterface turns an IBinder
 * into a PinpadService, either the local object or a Proxy around the binder.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PinpadService extends IInterface {
    public static abstract class Stub extends Binder implements PinpadService {

        public Stub() {
        }

        public static PinpadService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // queryLocalInterface gives an object only when the binder is local and attached
                // under this descriptor; the instanceof check guards the cast.
                IInterface iinterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.pinpad.UPinpad");
                return (iinterface != null) &&
                        ((iinterface instanceof PinpadService)) ?
                        (PinpadService) iinterface :
                        new Proxy(binder);
            }
        }


        /**
         * The Proxy only stores the binder and returns it from asBinder, since the interface
         * declares no calls.
         */
        private static class Proxy implements PinpadService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

        }
    }
}
