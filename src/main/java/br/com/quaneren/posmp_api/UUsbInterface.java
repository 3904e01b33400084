/*
 * Adapts a binder to UUsbInterface, reusing the local implementation found under its descriptor or
 * else wrapping the binder in a proxy.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UUsbInterface extends IInterface {

    public static abstract class UUsbStub extends Binder implements UUsbInterface {

        public static UUsbInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Returns null for binders from another process, which routes them to the proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.system.usb.UUsb");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UUsbInterface)) ? new UUsbProxy(iBinder) : (UUsbInterface) queryLocalInterface;
        }

        private static class UUsbProxy implements UUsbInterface {
            /**
             * The wrapped binder, returned by asBinder.
             */
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UUsbProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
