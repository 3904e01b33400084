/*
 * Client-side Binder wrapper for a dock service with two calls that each take a string and return
 * a binder. asInterface reuses the in-process implementation when the descriptor matches and
 * otherwise builds a proxy. getDevice and getConfig share the same request layout, token then
 * string, and differ only in transaction code, 5 and 6. Swapping the codes would silently call the
 * other handler.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UWifiDockInterface extends IInterface {
    IBinder getConfig(String str) throws RemoteException;

    IBinder getDevice(String str) throws RemoteException;

    public static abstract class UWifiDockStub extends Binder implements UWifiDockInterface {
        /**
         * Returns null for null input, and falls back to the proxy whenever the local object is
         * missing or is not a UWifiDockInterface.
         */
        public static UWifiDockInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UWifiDockInterface)) ? new UWifiDockProxy(iBinder) : (UWifiDockInterface) queryLocalInterface;
        }

        private static class UWifiDockProxy implements UWifiDockInterface {
            /**
             * Remote binder that every call is sent through; asBinder exposes it so the proxy can
             * be handed back over Binder.
             */
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UWifiDockProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Sends the string under code 5 as a synchronous call and returns the binder from the
             * reply, which may be null.
             */
            public IBinder getDevice(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.dock.UWifiDock");
                    obtain.writeString(str);
                    this.remote.transact(5, obtain, obtain2, 0);
                    // Throws any exception the service wrote before the result is read, so an
                    // error never shows up as a null binder.
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Code 6. The Parcels are recycled in finally, so a RemoteException from transact
             * still releases them.
             */
            public IBinder getConfig(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.dock.UWifiDock");
                    obtain.writeString(str);
                    this.remote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
