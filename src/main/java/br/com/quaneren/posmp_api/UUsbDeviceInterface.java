/*
 * Resolves an IBinder to UUsbDeviceInterface, returning the local implementation when the
 * descriptor lookup matches or a proxy that simply holds the binder.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UUsbDeviceInterface extends IInterface {

    public static abstract class UUsbDeviceStub extends Binder implements UUsbDeviceInterface {

        /**
         * Passing null returns null; otherwise a non-null interface comes back, either local or
         * proxied.
         */
        public static UUsbDeviceInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.usbdevice.UUsbDevice");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UUsbDeviceInterface)) ? new UUsbDeviceProxy(iBinder) : (UUsbDeviceInterface) queryLocalInterface;
        }

        /**
         * Declares no calls beyond asBinder, so its only use is carrying the remote binder.
         */
        private static class UUsbDeviceProxy implements UUsbDeviceInterface {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UUsbDeviceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
