/*
 * Client side of a binder interface with two calls, an authorization check and a package trust
 * check. asInterface returns the local object when the binder lives in this process; otherwise it
 * wraps the binder in a proxy that marshals each call into a Parcel transaction.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NeptuneLiteService extends IInterface {
    boolean checkAuthorization(int data, int flag) throws RemoteException;

    boolean isPackageTrusted(String packageName) throws RemoteException;

    abstract class NeptuneLiteStub extends Binder implements NeptuneLiteService {
        public static NeptuneLiteService asInterface(IBinder obj) {
            // The descriptor must match the one the service registers, and the same string is
            // written as the interface token in every transaction.
            IInterface iin = obj.queryLocalInterface("com.pax.neptunelite.serviceinterface.NeptuneLiteProvider");
            if (iin == null || !(iin instanceof NeptuneLiteService)) {
                return new NeptuneLiteProxy(obj);
            }
            return (NeptuneLiteService) iin;
        }

        /**
         * Each call writes the token and its arguments in a fixed order, transacts with a fixed
         * code, and reads back an int in which any nonzero value means true.
         */
        private static class NeptuneLiteProxy implements NeptuneLiteService {
            private IBinder remote;

            NeptuneLiteProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isPackageTrusted(String packageName) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.pax.neptunelite.serviceinterface.NeptuneLiteProvider");
                    _data.writeString(packageName);
                    this.remote.transact(2, _data, _reply, 0);
                    // readException rethrows an exception reported by the service before the
                    // result int is read.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    // Both parcels go back to the pool on every path, including when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean checkAuthorization(int data, int flag) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.pax.neptunelite.serviceinterface.NeptuneLiteProvider");
                    _data.writeInt(data);
                    _data.writeInt(flag);
                    // Code 1 carries two ints, data then flag, while isPackageTrusted uses code 2
                    // with one string; this order must match how the service reads them.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
