package br.com.quaneren.smartPOSService.mifare;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the client passes to detectCard. The service reports a detected card id through
 * onDetect or a failure message through onFail.
 */
public interface IOnMifareDetected extends IInterface {
    class Default implements IOnMifareDetected {
        @Override
        public void onDetect(byte[] cid) throws RemoteException {

        }

        @Override
        public void onFail(java.lang.String msg) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Client-side receiver. Subclasses implement onDetect and onFail.
     */
    abstract class Stub extends Binder implements IOnMifareDetected {
        private static final String DESCRIPTOR = "br.com.quaneren.smartPOSService.mifare.IOnMifareDetected";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under the descriptor lets queryLocalInterface return this object inside
            // the same process.
            this.attachInterface(this, "br.com.quaneren.smartPOSService.mifare.IOnMifareDetected");
        }

        /**
         * Cast an IBinder object into an IOnMifareDetected interface,
         * generating a proxy if needed.
         */
        public static IOnMifareDetected asInterface(IBinder obj) {
            if (obj == null) { return null; }
            IInterface iin = obj.queryLocalInterface("br.com.quaneren.smartPOSService.mifare.IOnMifareDetected");
            if (iin != null && iin instanceof IOnMifareDetected) {
                return (IOnMifareDetected) iin;
            }
            return new IOnMifareDetectedProxy(obj);
        }

        /**
         * Accepts a fallback only once. null returns false, and any second call throws.
         */
        public static boolean setDefaultImpl(IOnMifareDetected impl) {
            if (IOnMifareDetectedProxy.sDefaultImpl == null) {
                if (impl != null) {
                    IOnMifareDetectedProxy.sDefaultImpl = impl;
                    return true;
                }
                return false;
            }
            throw new IllegalStateException("setDefaultImpl() called twice");
        }

        public static IOnMifareDetected getDefaultImpl() {
            return IOnMifareDetectedProxy.sDefaultImpl;
        }

        /**
         * Wire codes shared with the proxy. Existing values must stay fixed.
         */
        static final int TRANSACTION_onDetect = 1;
        static final int TRANSACTION_onFail = 2;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "br.com.quaneren.smartPOSService.mifare.IOnMifareDetected";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onDetect: {
                    data.enforceInterface(descriptor);
                    // Only a length is sent: -1 means null, anything else means a fresh
                    // zero-filled array of that size.
                    int _arg0Len = data.readInt();
                    byte[] _arg0;
                    if (_arg0Len < 0) {
                        _arg0 = null;
                    } else {
                        _arg0 = new byte[_arg0Len];
                    }
                    // onDetect fills the array, and its contents are written back to the caller in
                    // the reply.
                    this.onDetect(_arg0);
                    reply.writeNoException();
                    // The caller copies these bytes into its own cid array.
                    reply.writeByteArray(_arg0);
                    return true;
                }
                case TRANSACTION_onFail: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    // May be null when the sender passed null.
                    _arg0 = data.readString();
                    this.onFail(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class IOnMifareDetectedProxy implements IOnMifareDetected {
            public static IOnMifareDetected sDefaultImpl;
            private IBinder remote;

            IOnMifareDetectedProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDetect(byte[] cid) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // -1 stands for a null array and matches the receiving side's negative-length
                    // check.
                    if (cid == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(cid.length);
                    }
                    boolean _status = remote.transact(Stub.TRANSACTION_onDetect, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        getDefaultImpl().onDetect(cid);
                        return;
                    }
                    _reply.readException();
                    // Copies the returned bytes into the caller's cid, so its length must equal
                    // the length written above.
                    _reply.readByteArray(cid);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFail(java.lang.String msg) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(msg);
                    boolean _status = remote.transact(Stub.TRANSACTION_onFail, _data, _reply, 0);
                    // Fallback for when the remote side does not handle the code.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        getDefaultImpl().onFail(msg);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onDetect(byte[] cid) throws RemoteException;

    void onFail(java.lang.String msg) throws RemoteException;
}
