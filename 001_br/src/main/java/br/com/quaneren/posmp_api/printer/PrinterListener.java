package br.com.quaneren.posmp_api.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.DeviceConfig;

/**
 * Binder stub for the print callback. DeviceConfig.listenerInterface must be set before a stub is
 * created or asInterface is called. It must not change while callbacks are pending, or the
 * interface check rejects the call.
 */
public interface PrinterListener extends IInterface {
    abstract class Stub extends Binder implements PrinterListener {
        private static final String DESCRIPTOR;

        /**
         * These codes must match the remote service's numbering of onFinish and onError.
         */
        static final int TRANSACTION_onFinish = 1;
        static final int TRANSACTION_onError = 2;

        static {
            DESCRIPTOR = DeviceConfig.listenerInterface;
        }

        // The descriptor is read from DeviceConfig on every use, since it depends on the device model.
        public Stub() {
            this.attachInterface(this, DeviceConfig.listenerInterface);
        }

        public static PrinterListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the local object when caller and stub share a process, which avoids a Binder
            // transaction. Otherwise the binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DeviceConfig.listenerInterface);
            if (iin != null && iin instanceof PrinterListener) {
                return ((PrinterListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DeviceConfig.listenerInterface);
                    return true;
                case TRANSACTION_onFinish:
                    // Throws SecurityException when the caller's interface token differs from
                    // listenerInterface.
                    data.enforceInterface(DeviceConfig.listenerInterface);
                    this.onFinish();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DeviceConfig.listenerInterface);
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements PrinterListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DeviceConfig.listenerInterface;
            }

            @Override
            public void onFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DeviceConfig.listenerInterface);
                    // Flags 0 makes this a blocking two-way call. readException rethrows any
                    // exception the remote side reported.
                    mRemote.transact(TRANSACTION_onFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DeviceConfig.listenerInterface);
                    _data.writeInt(errorCode);
                    mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onFinish() throws RemoteException;

    void onError(int errorCode) throws RemoteException;
}
