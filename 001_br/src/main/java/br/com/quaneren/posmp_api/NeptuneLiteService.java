package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client for the NeptuneLite provider; both calls are synchronous binder transactions that block
 * until the remote side replies.
 */
public interface NeptuneLiteService extends IInterface {
    boolean checkAccess(int first, int second) throws RemoteException;
    boolean verifyPackage(String packageName) throws RemoteException;

    public static abstract class Stub extends Binder implements NeptuneLiteService {
        public Stub() {
        }

        /**
         * Returns the in-process implementation when the descriptor matches, otherwise a Proxy
         * that marshals calls over iBinder.
         */
        public static NeptuneLiteService asInterface(IBinder iBinder) {
            IInterface iInterface = iBinder.queryLocalInterface("com.pax.neptunelite.serviceinterface.NeptuneLiteProvider");
            return (iInterface != null) && ((iInterface instanceof NeptuneLiteService)) ? (NeptuneLiteService) iInterface : new Proxy(iBinder);
        }

        private static class Proxy implements NeptuneLiteService {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction code 1. After the interface token, i is written before i2, and the
             * receiver must read them in that order.
             */
            public boolean checkAccess(int i, int i2) throws RemoteException {
                boolean result = true;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                int readInt;
                try {
                    obtain.writeInterfaceToken("com.pax.neptunelite.serviceinterface.NeptuneLiteProvider");
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // Flags 0 makes this a two-way call, so the reply parcel is filled before
                    // transact returns.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows any exception the remote side wrote; the result int is read only
                    // when there is none.
                    obtain2.readException();
                    readInt = obtain2.readInt();
                } finally {
                    // Parcels come from a pool; recycling in finally returns them even when
                    // transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
                // Any nonzero reply means true; only 0 gives false.
                if (readInt == 0) {
                    result = false;
                }

                return result;
            }

            /**
             * Transaction code 2 carries the package name; a nonzero reply means the package is
             * verified, and 0 means it is not.
             */
            public boolean verifyPackage(String str) throws RemoteException {
                boolean result = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                int readInt;
                try {
                    obtain.writeInterfaceToken("com.pax.neptunelite.serviceinterface.NeptuneLiteProvider");
                    obtain.writeString(str);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    readInt = obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                if (readInt != 0) {
                    result = true;
                }

                return result;
            }
        }
    }
}
