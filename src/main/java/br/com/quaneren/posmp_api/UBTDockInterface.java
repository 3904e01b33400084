/*
 * Client-side Binder wrapper for a dock service with a single call that takes a string and returns
 * a binder from the service. asInterface picks the in-process implementation when the descriptor
 * matches and otherwise builds a proxy. The proxy's getDevice marshals the string, sends
 * transaction code 2 and reads a binder back.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UBTDockInterface extends IInterface {
    IBinder getDevice(String str) throws RemoteException;

    public static abstract class UBTDockStub extends Binder implements UBTDockInterface {
        /**
         * Null in gives null out. The instanceof test keeps a local object of another interface
         * type from being cast.
         */
        public static UBTDockInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.dock.UBTDock");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof UBTDockInterface)) ? new UBTDockProxy(iBinder) : (UBTDockInterface) queryLocalInterface;
        }

        private static class UBTDockProxy implements UBTDockInterface {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            UBTDockProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * The string goes after the interface token, the order in which the service reads
             * them; a null string is written as a null marker and arrives as null. readException
             * runs before readStrongBinder, so a service-side exception is thrown here instead of
             * coming back as a null binder, and finally recycles both Parcels on every path.
             */
            public IBinder getDevice(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.dock.UBTDock");
                    obtain.writeString(str);
                    this.remote.transact(2, obtain, obtain2, 0);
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
