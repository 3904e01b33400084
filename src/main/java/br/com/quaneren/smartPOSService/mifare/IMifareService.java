/*
 * Defines a Binder IPC contract for a card-reader service that can check its connection, wait for
 * a card and report through a callback, authenticate a block with a key, read and write blocks,
 * and exchange raw APDU byte arrays. A caller gets an implementation from Stub.asInterface. A
 * Binder in the same process is returned directly. Otherwise calls go through a private proxy that
 * packs arguments into a Parcel, sends them with transact and unpacks the reply, while
 * Stub.onTransact on the service side reads the same fields in the same order. A process-wide
 * default implementation, set once, handles a proxy call when transact returns false and a default
 * is set.
 */
package br.com.quaneren.smartPOSService.mifare;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method throws RemoteException, so callers must handle a failed or dead remote side as well
 * as the returned value.
 */
public interface IMifareService extends IInterface {
    public boolean isConnected() throws RemoteException;

    /**
     * The listener crosses the process boundary as a binder, so callbacks to it are themselves
     * Binder calls back into the caller.
     */
    public boolean detectCard(IOnMifareDetected listener, int timeout) throws RemoteException;

    public int authenticate(int block, int keyType, byte[] key) throws RemoteException;

    /**
     * Only the buffer's length travels to the service, not its contents; the result bytes come
     * back in the reply and are copied into this same buffer.
     */
    public int read(int block, byte[] buffer) throws RemoteException;

    public int write(int block, byte[] buffer) throws RemoteException;

    byte[] transceiveAPDU(byte[] cmdBuf) throws RemoteException;

    /**
     * Returns false, 0 or null from every method, and asBinder returns null, so it performs no IPC
     * and can serve as a placeholder or a default implementation.
     */
    public static class Default implements IMifareService {
        @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
        public boolean isConnected() throws RemoteException {
            return false;
        }

        @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
        public boolean detectCard(IOnMifareDetected listener, int timeout) throws RemoteException {
            return false;
        }

        @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
        public int authenticate(int block, int keyType, byte[] key) throws RemoteException {
            return 0;
        }

        @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
        public int read(int block, byte[] buffer) throws RemoteException {
            return 0;
        }

        @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
        public int write(int block, byte[] buffer) throws RemoteException {
            return 0;
        }

        @Override
        public byte[] transceiveAPDU(byte[] cmdBuf) throws RemoteException {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IMifareService {
        /**
         * Every proxy call writes this string first as the interface token, and onTransact checks
         * it with enforceInterface; it is also the key that attachInterface and
         * queryLocalInterface match on.
         */
        private static final String DESCRIPTOR = "br.com.quaneren.smartPOSService.mifare.IMifareService";
        /**
         * These are wire codes shared with the remote side; onTransact and the proxy both use them.
         */
        static final int TRANSACTION_authenticate = 5;
        static final int TRANSACTION_detectCard = 3;
        static final int TRANSACTION_transceiveAPDU = 4;
        static final int TRANSACTION_isConnected = 2;
        static final int TRANSACTION_read = 6;
        static final int TRANSACTION_write = 7;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it, so in-process callers skip parceling entirely.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMifareService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null local interface means the Binder lives in this process, so the object is
            // cast and used directly; only a remote binder gets wrapped in a proxy.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IMifareService)) {
                return (IMifareService) localInterface;
            }
            return new MifareServiceProxy(binder);
        }

        /**
         * The default can be set only once: a second call with a default already stored throws
         * IllegalStateException, and a null argument returns false and leaves the default unset.
         */
        public static boolean setDefaultImpl(IMifareService impl) {
            if (MifareServiceProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                MifareServiceProxy.defaultImpl = impl;
                return true;
            }
        }

        public static IMifareService getDefaultImpl() {
            return MifareServiceProxy.defaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 2, 3, 4, 5, 6 and 7 dispatch to the methods. The descriptor query is answered
            // with DESCRIPTOR, and any other code goes to Binder.
            if (code == TRANSACTION_transceiveAPDU) {
                // The token check runs before any argument is read, so a parcel written for
                // another interface is rejected instead of being misread.
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = this.transceiveAPDU(data.createByteArray());
                // The status header must come before the result because the proxy calls
                // readException first and only then reads the payload.
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            if (code != TRANSACTION_isConnected) {
                if (code != TRANSACTION_detectCard) {
                    if (code != TRANSACTION_authenticate) {
                        if (code != TRANSACTION_read) {
                            if (code != TRANSACTION_write) {
                                if (code != INTERFACE_TRANSACTION) {
                                    return super.onTransact(code, data, reply, flags);
                                }
                                reply.writeString(DESCRIPTOR);
                                return true;
                            }
                            data.enforceInterface(DESCRIPTOR);
                            // Arguments are read in the order the proxy writes them, block first
                            // and then the byte array; changing either side alone shifts every
                            // field.
                            int write = write(data.readInt(), data.createByteArray());
                            reply.writeNoException();
                            reply.writeInt(write);
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        // The caller sends a length instead of bytes: the proxy writes -1 for a
                        // null buffer, which yields null here, and any other length allocates a
                        // zero-filled array that read fills. For a 16-byte buffer, length is 16, a
                        // new byte[16] is passed to read, and the reply carries the int result
                        // followed by those 16 bytes.
                        int block = data.readInt();
                        int length = data.readInt();
                        byte[] buffer = length < 0 ? null : new byte[length];
                        int read = read(block, buffer);
                        reply.writeNoException();
                        reply.writeInt(read);
                        reply.writeByteArray(buffer);
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt is the block
                    // and the second the key type, matching the proxy's write order.
                    int authenticate = authenticate(data.readInt(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(authenticate);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // A null binder yields a null listener; a remote binder becomes an
                // IOnMifareDetected proxy, so the service can call the client back.
                boolean detectCard = detectCard(IOnMifareDetected.Stub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                // Booleans travel as 1 or 0, and the proxy reads any nonzero value as true.
                reply.writeInt(detectCard ? 1 : 0);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            boolean isConnected = isConnected();
            reply.writeNoException();
            reply.writeInt(isConnected ? 1 : 0);
            return true;
        }

        private static class MifareServiceProxy implements IMifareService {
            /**
             * This field is static and shared by all proxies; it is set only through
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static IMifareService defaultImpl;
            /**
             * Holds the binder given to asInterface; asBinder returns it, and every call transacts
             * on it.
             */
            private IBinder remote;

            MifareServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
            public boolean isConnected() throws RemoteException {
                boolean result;
                // Both Parcels come from the pool and are recycled in the finally block on each
                // path, including a thrown exception and delegation to the default.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The default implementation is used only when transact returns false and a
                    // default exists. Otherwise the reply is parsed, and readException rethrows
                    // any exception the service wrote in place of writeNoException.
                    if (this.remote.transact(Stub.TRANSACTION_isConnected, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                        return result;
                    }
                    return Stub.getDefaultImpl().isConnected();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
            public boolean detectCard(IOnMifareDetected listener, int timeout) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null listener is sent as a null binder, which the service side turns back
                    // into a null listener.
                    IBinder binder = null;
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    data.writeInt(timeout);
                    if (this.remote.transact(Stub.TRANSACTION_detectCard, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                        return result;
                    }
                    return Stub.getDefaultImpl().detectCard(listener, timeout);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
            public int authenticate(int block, int keyType, byte[] key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(block);
                    data.writeInt(keyType);
                    data.writeByteArray(key);
                    // The values are written as block, key type, then key, the exact order
                    // onTransact reads them.
                    if (this.remote.transact(Stub.TRANSACTION_authenticate, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().authenticate(block, keyType, key);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
            public int read(int block, byte[] buffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(block);
                    // The -1 marks a null buffer so the service allocates nothing; for a non-null
                    // buffer only its length is sent.
                    if (buffer == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(buffer.length);
                    }
                    // This is the same fallback rule as the other methods, written in negated
                    // form: delegate only when transact fails and a default is set.
                    if (!this.remote.transact(Stub.TRANSACTION_read, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().read(block, buffer);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // readByteArray copies the returned bytes into the caller's existing array,
                    // which is how read hands back its data; Parcel requires the returned length
                    // to equal the array's length.
                    reply.readByteArray(buffer);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // br.com.quaneren.smartPOSService.mifare.IMifareService
            public int write(int block, byte[] buffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(block);
                    data.writeByteArray(buffer);
                    if (this.remote.transact(Stub.TRANSACTION_write, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().write(block, buffer);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte[] transceiveAPDU(byte[] cmdBuf) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeByteArray(cmdBuf);
                    if (!remote.transact(Stub.TRANSACTION_transceiveAPDU, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return getDefaultImpl().transceiveAPDU(cmdBuf);
                    }
                    _reply.readException();
                    // createByteArray returns a new array, or null when the service wrote null,
                    // rather than filling one the caller supplied.
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
