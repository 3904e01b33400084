/*
 * Client-side Binder wrapper for a service whose calls each return another IBinder. asInterface
 * turns a raw binder into a USystemInterface, using the in-process object when the descriptor and
 * type match and a proxy otherwise. Each proxy getter sends a request that carries only the
 * interface token, under its own transaction code, and reads one binder from the reply. That
 * binder is a raw handle the caller must wrap itself before use. The proxy keeps no state beyond
 * the remote binder, so the getters may be called in any order and any number of times.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface USystemInterface extends IInterface {
    /**
     * Every getter may throw RemoteException when the transaction cannot complete, for example
     * when the service process has died.
     */
    IBinder getBinder1() throws RemoteException;

    IBinder getBinder10() throws RemoteException;

    IBinder getBinder11() throws RemoteException;

    IBinder getBinder12() throws RemoteException;

    IBinder getBinder13() throws RemoteException;

    IBinder getBinder14() throws RemoteException;

    IBinder getBinder2() throws RemoteException;

    IBinder getBinder3() throws RemoteException;

    IBinder getBinder4() throws RemoteException;

    IBinder getBinder5() throws RemoteException;

    IBinder getBinder6() throws RemoteException;

    IBinder getBinder8() throws RemoteException;

    IBinder getBinder9() throws RemoteException;

    public static abstract class USystemStub extends Binder implements USystemInterface {
        /**
         * Returns null for a null binder. Otherwise queryLocalInterface yields the implementation
         * object only when the binder lives in this process and was attached under the same
         * descriptor; across processes it yields null, so a USystemProxy is built.
         */
        public static USystemInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.system.USystem");
            // A local object that does not implement USystemInterface also falls back to the proxy
            // instead of failing the cast.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof USystemInterface)) ? new USystemProxy(iBinder) : (USystemInterface) queryLocalInterface;
        }

        /**
         * Marshals each call into Parcels and sends it through the stored remote binder; nothing
         * is cached, so each getter makes a fresh transaction.
         */
        private static class USystemProxy implements USystemInterface {
            /**
             * Binder of the service; asBinder returns it unchanged so the proxy can be passed back
             * over Binder or compared by identity.
             */
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            USystemProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Sends transaction code 1 and returns the binder the service writes into the reply,
             * or null if the service writes a null binder.
             */
            public IBinder getBinder1() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must come first, because the receiving side reads it to check that
                    // the request targets this descriptor before it handles the code.
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    // Flag 0 makes the call synchronous, so the thread blocks until the reply
                    // Parcel is filled; a dead service process surfaces here as RemoteException.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows any exception the service recorded in the reply, so a failure is
                    // never mistaken for a null binder. It must run before the result is read
                    // because the service writes the status first.
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    // Both Parcels come from a shared pool, so they are returned in the finally
                    // block on every path, including when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same token-then-transact exchange as getBinder1, under transaction code 2. If the
             * service numbers its calls differently, this getter reaches a different handler
             * without any error.
             */
            public IBinder getBinder2() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 3. No arguments follow the token, so the service must not try to read any
             * from the request for this code.
             */
            public IBinder getBinder3() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 4. The reply is read in the order the service writes it: status first,
             * then the binder.
             */
            public IBinder getBinder4() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 5. The returned IBinder may belong to another process, so calls made on it
             * later can fail with DeadObjectException if that process exits.
             */
            public IBinder getBinder5() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 6. Each call obtains two Parcels and makes a full round trip, and nothing
             * is kept between calls.
             */
            public IBinder getBinder6() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 8. Every getter here sends the code equal to its numeric suffix, so
             * getBinder8 sends 8 and getBinder14 sends 14.
             */
            public IBinder getBinder8() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 9. The call blocks the calling thread for the whole round trip, so
             * invoking it on the main thread stalls that thread until the service replies.
             */
            public IBinder getBinder9() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 10. The returned handle is not type-checked here; the caller decides which
             * interface to wrap it in.
             */
            public IBinder getBinder10() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(10, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 11. A null reply binder is passed through as null, and wrapping it with
             * asInterface likewise gives null, so callers must check before use.
             */
            public IBinder getBinder11() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(11, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 12. Exceptions the service reports, such as SecurityException or
             * IllegalArgumentException, are rethrown by readException as those runtime types
             * rather than wrapped in RemoteException.
             */
            public IBinder getBinder12() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(12, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 13. The reply Parcel is recycled before the request; the order has no
             * effect on the result, since both are released unconditionally.
             */
            public IBinder getBinder13() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(13, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Uses code 14, the highest code this proxy sends.
             */
            public IBinder getBinder14() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.brirara.apiservice.aidl.system.USystem");
                    this.remote.transact(14, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readStrongBinder();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
