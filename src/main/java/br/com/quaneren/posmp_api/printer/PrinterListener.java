/*
 * Binder interface through which a printer service reports the end of a print job or an error code
 * to a listener, possibly in another process. The stub maps transaction codes 1 and 2 to onFinish
 * and onError on the local object; the proxy turns each method call into a transaction carrying
 * the same codes, so both sides must agree on them and on the descriptor from ApiConstants.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.ApiConstants;

public interface PrinterListener extends IInterface {

    void onFinish() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements PrinterListener {
        private static final String DESCRIPTOR = ApiConstants.printerListenerDescriptor;
        static final int TRANSACTION_onFinish = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            attachInterface(this, ApiConstants.printerListenerDescriptor);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a proxy that forwards each call over the binder.
         */
        public static PrinterListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(ApiConstants.printerListenerDescriptor);
                return (iin != null && iin instanceof PrinterListener) ? (PrinterListener) iin : new PrinterListenerProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the interface token, runs the callback, then writes the no-exception
         * marker that the proxy's readException expects.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onFinish:
                    data.enforceInterface(ApiConstants.printerListenerDescriptor);
                    this.onFinish();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(ApiConstants.printerListenerDescriptor);
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query with the same string the stub
                // registered.
                case INTERFACE_TRANSACTION:
                    reply.writeString(ApiConstants.printerListenerDescriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class PrinterListenerProxy implements PrinterListener {
            private IBinder remote;

            PrinterListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return ApiConstants.printerListenerDescriptor;
            }

            /**
             * Sends only the interface token; the transaction is synchronous, so this returns
             * after the listener's onFinish has run, and any remote exception is rethrown here.
             */
            public void onFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(ApiConstants.printerListenerDescriptor);
                    this.remote.transact(TRANSACTION_onFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onError(int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(ApiConstants.printerListenerDescriptor);
                    // Example: onError(5) writes the token and then 5, sent as code 2; the stub
                    // reads 5 back with readInt and calls onError(5).
                    _data.writeInt(errorCode);
                    this.remote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
