/*
 * Binder contract with no methods of its own beyond IInterface. asInterface turns an IBinder into
 * an ExtendedDeviceService: a same-process object registered under the descriptor is returned as
 * is, and anything else is wrapped in a proxy that only keeps the remote binder.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The extension binder of com.brirara.apiservice that DeviceServiceExtend binds.
 */
public interface ExtendedDeviceService extends IInterface {

    public static abstract class ExtendedDeviceServiceStub extends Binder implements ExtendedDeviceService {

        public static ExtendedDeviceService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The instanceof check stops an object registered under this descriptor with another
            // type from being cast; such a binder gets the proxy instead.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.extension.UDeviceServiceExtend");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ExtendedDeviceService)) ? new ExtendedDeviceServiceProxy(iBinder) : (ExtendedDeviceService) queryLocalInterface;
        }

        private static class ExtendedDeviceServiceProxy implements ExtendedDeviceService {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            ExtendedDeviceServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
