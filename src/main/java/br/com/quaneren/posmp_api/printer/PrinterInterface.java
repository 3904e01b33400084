/*
 * Declares the printer as a Binder interface with three calls, plus the usual stub and proxy pair.
 * A caller in another process gets a PrinterProxy, which writes each call into a Parcel and
 * transacts it. The service's PrinterStub subclass decodes the call in onTransact and runs its own
 * implementation. asInterface decides which of the two a caller receives. Every call is
 * synchronous (flags 0), carries the descriptor as its interface token and returns nothing but an
 * exception status.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.ApiConstants;

/**
 * Binder interface of the printer a PrinterSession hands out. Its descriptor comes from
 * ApiConstants, so it must match the service selected for the current model.
 */
public interface PrinterInterface extends IInterface {

    void setDensity(int density) throws RemoteException;

    /**
     * settings carries offset, width and height of the encoded image in data.
     */
    void printRaw(Bundle settings, byte[] data) throws RemoteException;

    /**
     * Starts the job sent so far; the listener hears onFinish or onError(code).
     */
    void registerListener(PrinterListener listener) throws RemoteException;

    abstract class PrinterStub extends Binder implements PrinterInterface {
        /**
         * Transaction codes shared by proxy and stub. Both sides must agree on each code and on
         * the parcel layout that goes with it, because onTransact dispatches on the code alone.
         */
        static final int TRANSACTION_setDensity = 1;
        static final int TRANSACTION_printRaw = 2;
        static final int TRANSACTION_registerListener = 3;

        public PrinterStub() {
            // Registers this object under the descriptor, so queryLocalInterface hands it back to
            // callers in the same process.
            attachInterface(this, ApiConstants.printerDescriptor);
        }

        public static PrinterInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(ApiConstants.printerDescriptor);
                // A binder in the same process yields the stub itself, so calls are direct with no
                // marshalling. Any other binder is wrapped in a proxy that transacts each call.
                return (iin != null && iin instanceof PrinterInterface) ? (PrinterInterface) iin : new PrinterProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setDensity:
                    // enforceInterface throws when the parcel's token differs from the descriptor,
                    // so a caller built against another model's descriptor fails here before any
                    // argument is read.
                    data.enforceInterface(ApiConstants.printerDescriptor);
                    this.setDensity(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_printRaw:
                    data.enforceInterface(ApiConstants.printerDescriptor);
                    // Reads back the proxy's presence flag: 0 gives a null bundle, any other value
                    // means a bundle follows. The byte array is read after it, matching the order
                    // in which the proxy wrote them.
                    Bundle settings = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.printRaw(settings, data.createByteArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerListener:
                    data.enforceInterface(ApiConstants.printerDescriptor);
                    // The listener arrives as a binder and is turned back into a PrinterListener
                    // by its own asInterface, so onFinish and onError travel back to the caller's
                    // process.
                    this.registerListener(PrinterListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query with the descriptor, without checking an interface
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(ApiConstants.printerDescriptor);
                    return true;
                default:
                    // Codes not handled above fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation holding the remote binder. Each method runs the same steps:
         * obtain two parcels, write the token and arguments, transact, read the exception status,
         * recycle.
         */
        private static class PrinterProxy implements PrinterInterface {
            private IBinder remote;

            PrinterProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void setDensity(int density) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ApiConstants.printerDescriptor);
                    _data.writeInt(density);
                    this.remote.transact(TRANSACTION_setDensity, _data, _reply, 0);
                    // readException rethrows an exception the stub wrote into the reply. After
                    // writeNoException it simply returns.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void printRaw(Bundle settings, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ApiConstants.printerDescriptor);
                    if (settings != null) {
                        // The 1 or 0 flag lets the stub tell a null bundle from a present one
                        // before reading any bundle data.
                        _data.writeInt(1);
                        settings.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(data);
                    this.remote.transact(TRANSACTION_printRaw, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void registerListener(PrinterListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ApiConstants.printerDescriptor);
                    // A null listener is sent as a null binder instead of failing on asBinder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
