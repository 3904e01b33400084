/*
 * Defines the Binder callback contract that a card-detection request passes to the service:
 * onDetect delivers card bytes and onFail delivers a message. As in IMifareService,
 * Stub.asInterface returns the local object for an in-process binder and otherwise wraps it in a
 * private proxy that packs each call into a Parcel. Stub.onTransact unpacks the call on the
 * receiving side and runs the method. A default implementation, settable once, handles proxy calls
 * when transact returns false.
 */
package br.com.quaneren.smartPOSService.mifare;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnMifareDetected extends IInterface {
    public void onDetect(byte[] cardData) throws RemoteException;

    public void onFail(String message) throws RemoteException;

    /**
     * Both callbacks do nothing and asBinder returns null, so nothing is sent across processes.
     */
    public static class Default implements IOnMifareDetected {
        @Override // br.com.quaneren.smartPOSService.mifare.IOnMifareDetected
        public void onDetect(byte[] cardData) throws RemoteException {
        }

        @Override // br.com.quaneren.smartPOSService.mifare.IOnMifareDetected
        public void onFail(String message) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IOnMifareDetected {
        private static final String DESCRIPTOR = "br.com.quaneren.smartPOSService.mifare.IOnMifareDetected";
        /**
         * These codes are the wire contract between the proxy and onTransact; they are numbered
         * separately from IMifareService because each interface has its own descriptor.
         */
        static final int TRANSACTION_onDetect = 1;
        static final int TRANSACTION_onFail = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOnMifareDetected asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IOnMifareDetected)) {
                return (IOnMifareDetected) localInterface;
            }
            return new OnMifareDetectedProxy(binder);
        }

        public static boolean setDefaultImpl(IOnMifareDetected impl) {
            if (OnMifareDetectedProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                OnMifareDetectedProxy.defaultImpl = impl;
                return true;
            }
        }

        public static IOnMifareDetected getDefaultImpl() {
            return OnMifareDetectedProxy.defaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The checks run as a nested chain: code 1 reaches onDetect, code 2 reaches onFail,
            // the descriptor query is answered with DESCRIPTOR, and any other code goes to Binder.
            if (code != TRANSACTION_onDetect) {
                if (code != TRANSACTION_onFail) {
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // readString may return null, since the proxy writes whatever message it was
                // given, null included.
                onFail(data.readString());
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // The array is written back after the call, so changes that onDetect makes to cardData
            // travel to the proxy, which copies them into the caller's array.
            byte[] cardData = data.createByteArray();
            onDetect(cardData);
            reply.writeNoException();
            reply.writeByteArray(cardData);
            return true;
        }

        private static class OnMifareDetectedProxy implements IOnMifareDetected {
            /**
             * This is shared by every proxy of this interface and is separate from the default
             * held by the IMifareService proxy.
             */
            public static IOnMifareDetected defaultImpl;
            private IBinder remote;

            OnMifareDetectedProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // br.com.quaneren.smartPOSService.mifare.IOnMifareDetected
            public void onDetect(byte[] cardData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null cardData is written as a null array, and onTransact then passes null
                    // to onDetect.
                    data.writeByteArray(cardData);
                    if (!this.remote.transact(Stub.TRANSACTION_onDetect, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDetect(cardData);
                        return;
                    }
                    reply.readException();
                    // Copies the bytes the receiver wrote back into the caller's array in place;
                    // Parcel requires the lengths to match.
                    reply.readByteArray(cardData);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // br.com.quaneren.smartPOSService.mifare.IOnMifareDetected
            public void onFail(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(message);
                    // The reply to onFail carries only the status header, so the remote path reads
                    // nothing but a possible exception.
                    if (!this.remote.transact(Stub.TRANSACTION_onFail, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFail(message);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
