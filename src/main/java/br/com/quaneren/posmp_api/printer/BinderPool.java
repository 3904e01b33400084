/*
 * Binder interface for asking a remote service for a service-specific IBinder by integer code. The
 * stub side unpacks calls and runs queryBinder locally; the proxy side packs the code into a
 * Parcel and sends it, and asInterface picks between the two.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BinderPool extends IInterface {
    IBinder queryBinder(int binderCode) throws RemoteException;

    abstract class BinderPoolStub extends Binder implements BinderPool {
        private static final String DESCRIPTOR = "wangpos.sdk4.base.IBinderPool";
        static final int TRANSACTION_queryBinder = 1;

        /**
         * Registering this object under the descriptor lets queryLocalInterface in asInterface
         * return it directly when caller and service share a process.
         */
        public BinderPoolStub() {
            this.attachInterface(this, "wangpos.sdk4.base.IBinderPool");
        }

        public static BinderPool asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("wangpos.sdk4.base.IBinderPool");
                // A local BinderPool is returned as is; any other binder, usually from another
                // process, is wrapped in a proxy.
                return (iin != null && iin instanceof BinderPool) ? (BinderPool) iin : new BinderPoolProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_queryBinder:
                    // Rejects a call whose interface token differs from the descriptor before
                    // reading the code argument.
                    data.enforceInterface("wangpos.sdk4.base.IBinderPool");
                    IBinder _result = this.queryBinder(data.readInt());
                    // The reply must hold the no-exception marker before the binder, because the
                    // proxy reads them in that order.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("wangpos.sdk4.base.IBinderPool");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class BinderPoolProxy implements BinderPool {
            private IBinder remote;

            BinderPoolProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "wangpos.sdk4.base.IBinderPool";
            }

            public IBinder queryBinder(int callbackCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                IBinder _result;
                try {
                    // Writes the token and then the code, the same order onTransact reads them;
                    // readException rethrows a remote failure, and the finally block recycles both
                    // parcels on either path.
                    _data.writeInterfaceToken("wangpos.sdk4.base.IBinderPool");
                    _data.writeInt(callbackCode);
                    this.remote.transact(TRANSACTION_queryBinder, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
