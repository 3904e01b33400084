package br.com.quaneren.smartPOSService.mifare;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface to the Mifare service. Clients detect a card through a callback and exchange
 * APDUs.
 */
public interface IMifareService extends IInterface {
    /**
     * No-op implementation returning false or null. Its asBinder is null, so it cannot be sent
     * over Binder.
     */
    class Default implements IMifareService {
        @Override
        public boolean isConnected() throws RemoteException {
            return false;
        }

        @Override
        public boolean detectCard(IOnMifareDetected mifoc, int cardType) throws RemoteException {
            return false;
        }

        @Override
        public byte[] transceiveAPDU(byte[] cmdBuf) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IMifareService {
        private static final String DESCRIPTOR = "br.com.quaneren.smartPOSService.mifare.IMifareService";

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface return this object to
            // callers in the same process.
            this.attachInterface(this, "br.com.quaneren.smartPOSService.mifare.IMifareService");
        }

        /**
         * Cast an IBinder object into an IMifareService interface,
         * generating a proxy if needed.
         */
        public static IMifareService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the object is used directly without parceling. Otherwise calls
            // go through a proxy.
            IInterface iin = obj.queryLocalInterface("br.com.quaneren.smartPOSService.mifare.IMifareService");
            if (iin != null && iin instanceof IMifareService) {
                return (IMifareService) iin;
            }
            return new IMifareServiceProxy(obj);
        }

        /**
         * Accepts a fallback only once. null returns false, and any second call throws, even with
         * the same object.
         */
        public static boolean setDefaultImpl(IMifareService impl) {
            if (IMifareServiceProxy.sDefaultImpl == null) {
                if (impl != null) {
                    IMifareServiceProxy.sDefaultImpl = impl;
                    return true;
                }
                return false;
            }
            throw new IllegalStateException("setDefaultImpl() called twice");
        }

        public static IMifareService getDefaultImpl() {
            return IMifareServiceProxy.sDefaultImpl;
        }

        /**
         * These codes are the wire protocol. Client and service must agree on them, so existing
         * values must not be renumbered.
         */
        static final int TRANSACTION_isConnected = 1;
        static final int TRANSACTION_detectCard = 2;
        static final int TRANSACTION_transceiveAPDU = 3;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "br.com.quaneren.smartPOSService.mifare.IMifareService";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isConnected();
                    // The proxy calls readException before reading the result, so this marker must
                    // come first.
                    reply.writeNoException();
                    // Booleans travel as ints. The proxy treats any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_detectCard: {
                    data.enforceInterface(descriptor);
                    IOnMifareDetected _arg0;
                    // Yields null when the client sent no callback. Otherwise the callback calls
                    // back into the client process.
                    _arg0 = IOnMifareDetected.Stub.asInterface(data.readStrongBinder());
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = this.detectCard(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_transceiveAPDU: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    byte[] _result = this.transceiveAPDU(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side proxy that marshals each call into a transaction on the remote binder.
         */
        private static class IMifareServiceProxy implements IMifareService {
            /**
             * Used only when transact returns false, meaning the remote side did not handle the
             * code.
             */
            public static IMifareService sDefaultImpl;
            private IBinder remote;

            IMifareServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = remote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isConnected();
                    }
                    // Rethrows an exception the service reported, before any result is read.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    // Parcels go back to the pool on every path and must not be touched
                    // afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean detectCard(IOnMifareDetected mifoc, int cardType) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder((mifoc != null) ? mifoc.asBinder() : null);
                    _data.writeInt(cardType);
                    boolean _status = remote.transact(Stub.TRANSACTION_detectCard, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return getDefaultImpl().detectCard(mifoc, cardType);
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] transceiveAPDU(byte[] cmdBuf) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(cmdBuf);
                    boolean _status = remote.transact(Stub.TRANSACTION_transceiveAPDU, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return getDefaultImpl().transceiveAPDU(cmdBuf);
                    }
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    boolean isConnected() throws RemoteException;

    boolean detectCard(IOnMifareDetected mifoc, int cardType) throws RemoteException;

    byte[] transceiveAPDU(byte[] cmdBuf) throws RemoteException;
}
