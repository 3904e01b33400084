/*
 * Defines a two-call callback, onFinish and onError with an int code, that can cross process
 * boundaries through Android Binder. The receiving side subclasses the stub, which unpacks
 * incoming transactions into those calls. asInterface gives callers either the local object or a
 * proxy that packs each call into a Parcel and sends it over the binder.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnPrintListener extends IInterface {
    void onError(int errorCode) throws RemoteException;

    void onFinish() throws RemoteException;

    public abstract static class OnPrintListenerStub extends Binder implements OnPrintListener {
        /**
         * Interface token written by the proxy and checked by the stub; both sides must use the
         * same string, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.printer.OnPrintListener";
        /**
         * Transaction codes must match on both sides: onFinish is 1 and onError is 2.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onFinish = 1;

        public OnPrintListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnPrintListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local interface is found only when the binder lives in this process, and in that
            // case the object is used directly with no marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof OnPrintListener)) {
                return new OnPrintListenerProxy(obj);
            }
            return (OnPrintListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without calling into the listener.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onFinish:
                    data.enforceInterface(DESCRIPTOR);
                    this.onFinish();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // The error code is read from the same position where the proxy wrote it,
                    // right after the interface token.
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class OnPrintListenerProxy implements OnPrintListener {
            private IBinder remote;

            OnPrintListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onFinish() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so readException can rethrow any
                    // exception the remote side recorded; the parcels are recycled in finally even
                    // if transact fails.
                    remote.transact(TRANSACTION_onFinish, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onError(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    remote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
