/*
 * Defines a Binder interface for a remote printer service: the Stub on the service side turns
 * incoming transactions back into method calls, and its Proxy on the client side turns method
 * calls into transactions. asInterface decides which of the two a caller gets. Both sides must
 * agree on the descriptor string, the transaction codes and the order in which each call writes
 * its arguments. The Proxy writes the interface token first and then each argument, and the Stub
 * checks the token and reads the arguments back in the same order.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.printer.OnPrintListener;

/**
 * Client view of the printer service; instances come from Stub.asInterface.
 */
public abstract interface PrinterService2 extends IInterface {

    /**
     * Like the other int setters, the level is sent across unchanged; no range is checked here, so
     * which values are valid depends on the service.
     */
    void setHeatLevel(int level) throws RemoteException;

    void setLineSpacing(int spacing) throws RemoteException;

    void setGrayLevel(int level) throws RemoteException;

    void setPrintSpeed(int speed) throws RemoteException;

    /**
     * data is one encoded image (JPEG or PNG strip) for the given format.
     */
    void writeData(int format, byte[] data) throws RemoteException;

    void setUnderline(int mode) throws RemoteException;

    void printText(int mode, String text) throws RemoteException;

    void setFontSize(int size) throws RemoteException;

    /**
     * Starts the job written so far; the listener hears onFinish or onError(code).
     */
    void registerCallback(OnPrintListener listener) throws RemoteException;

    /**
     * The only method that returns a value; the int is whatever status code the service writes.
     */
    int getStatus() throws RemoteException;

    /**
     * Takes no argument, so the Proxy passes null to its helper and writes only the interface
     * token.
     */
    void feedPaper() throws RemoteException;

    void setDotSize(int size) throws RemoteException;

    public static abstract class Stub extends Binder implements PrinterService2 {
        /**
         * enforceInterface rejects any parcel whose token differs from this string, so both
         * processes must use exactly the same text.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.printer.UPrinter";
        /**
         * The codes start at 1, which is Binder's FIRST_CALL_TRANSACTION. Renumbering any of them
         * breaks calls with a peer that uses the old table.
         */
        static final int TRANSACTION_setHeatLevel = 1;
        static final int TRANSACTION_setLineSpacing = 2;
        static final int TRANSACTION_setGrayLevel = 3;
        static final int TRANSACTION_setPrintSpeed = 4;
        static final int TRANSACTION_writeData = 5;
        static final int TRANSACTION_setUnderline = 6;
        static final int TRANSACTION_printText = 7;
        static final int TRANSACTION_setFontSize = 8;
        static final int TRANSACTION_registerCallback = 9;
        static final int TRANSACTION_getStatus = 10;
        static final int TRANSACTION_feedPaper = 11;
        static final int TRANSACTION_setDotSize = 12;

        public Stub() {
            // Attaching the interface makes queryLocalInterface on this binder return this object,
            // which is how asInterface recognises a caller in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the descriptor matches in-process,
         * else a Proxy.
         */
        public static PrinterService2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // The literal is the same string as DESCRIPTOR.
                IInterface iinterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.printer.UPrinter");
                // The instanceof check keeps a local interface of a different type from being
                // cast; in that case the binder is wrapped in a Proxy instead.
                return (iinterface != null) &&
                        ((iinterface instanceof PrinterService2)) ? (PrinterService2) iinterface :
                        new Stub.Proxy(binder);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This is the standard Binder query for the descriptor, and it is answered without
                // checking an interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setHeatLevel:
                    data.enforceInterface(DESCRIPTOR);
                    this.setHeatLevel(data.readInt());
                    break;
                case TRANSACTION_setLineSpacing:
                    data.enforceInterface(DESCRIPTOR);
                    this.setLineSpacing(data.readInt());
                    break;
                case TRANSACTION_setGrayLevel:
                    data.enforceInterface(DESCRIPTOR);
                    this.setGrayLevel(data.readInt());
                    break;
                case TRANSACTION_setPrintSpeed:
                    data.enforceInterface(DESCRIPTOR);
                    this.setPrintSpeed(data.readInt());
                    break;
                // format is read before the array because Proxy.writeData writes them in that
                // order; swapping either side corrupts the data.
                case TRANSACTION_writeData: {
                    data.enforceInterface(DESCRIPTOR);
                    int format = data.readInt();
                    this.writeData(format, data.createByteArray());
                    break;
                }
                case TRANSACTION_setUnderline:
                    data.enforceInterface(DESCRIPTOR);
                    this.setUnderline(data.readInt());
                    break;
                case TRANSACTION_printText: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    this.printText(mode, data.readString());
                    break;
                }
                case TRANSACTION_setFontSize:
                    data.enforceInterface(DESCRIPTOR);
                    this.setFontSize(data.readInt());
                    break;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is wrapped through
                    // OnPrintListenerStub.asInterface, so the service can call it back in the
                    // client's process.
                    this.registerCallback(OnPrintListener.OnPrintListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // This case returns on its own because the reply must carry the int after the
                    // no-exception header, while the shared tail writes only the header.
                    int status = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                }
                case TRANSACTION_feedPaper:
                    data.enforceInterface(DESCRIPTOR);
                    this.feedPaper();
                    break;
                case TRANSACTION_setDotSize:
                    data.enforceInterface(DESCRIPTOR);
                    this.setDotSize(data.readInt());
                    break;
                default:
                    // Unknown codes are passed to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // Every void case falls through to here, so each reply starts with the header that the
            // Proxy's readException expects.
            reply.writeNoException();
            return true;
        }

        /**
         * Proxy forwards each call as one blocking transaction with the code the stub expects.
         */
        private static class Proxy implements PrinterService2 {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Shared path for calls with at most one int argument; a null value writes no
             * argument, which is how feedPaper is sent. Flags of 0 make the transaction
             * synchronous, so the calling thread blocks until the service replies. Both parcels
             * come from a pool and are recycled in finally, even when transact throws.
             */
            private void call(int code, Integer value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (value != null) {
                        data.writeInt(value);
                    }
                    this.remote.transact(code, data, reply, 0);
                    // readException rethrows on the client any exception the service wrote into
                    // the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setHeatLevel(int level) throws RemoteException {
                call(TRANSACTION_setHeatLevel, level);
            }

            public void setLineSpacing(int spacing) throws RemoteException {
                call(TRANSACTION_setLineSpacing, spacing);
            }

            public void setGrayLevel(int level) throws RemoteException {
                call(TRANSACTION_setGrayLevel, level);
            }

            public void setPrintSpeed(int speed) throws RemoteException {
                call(TRANSACTION_setPrintSpeed, speed);
            }

            /**
             * This call cannot use the helper because it also writes a byte array after the
             * format.
             */
            public void writeData(int format, byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(format);
                    data.writeByteArray(bytes);
                    this.remote.transact(TRANSACTION_writeData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setUnderline(int mode) throws RemoteException {
                call(TRANSACTION_setUnderline, mode);
            }

            /**
             * The text is written after the mode, matching the order in which the stub reads them.
             */
            public void printText(int mode, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mode);
                    data.writeString(text);
                    this.remote.transact(TRANSACTION_printText, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setFontSize(int size) throws RemoteException {
                call(TRANSACTION_setFontSize, size);
            }

            public void registerCallback(OnPrintListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder rather than failing here.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    // The status is read only after readException, because the stub writes the
                    // no-exception header before the int.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void feedPaper() throws RemoteException {
                call(TRANSACTION_feedPaper, null);
            }

            public void setDotSize(int size) throws RemoteException {
                call(TRANSACTION_setDotSize, size);
            }
        }
    }
}
