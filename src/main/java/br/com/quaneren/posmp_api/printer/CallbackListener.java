/*
 * Declares a Binder IPC contract with a single call, exchangeData, plus the stub and proxy that
 * marshal it. A client holding a remote IBinder gets a CallbackListenerProxy from asInterface,
 * which writes the message type, the payload and the sizes of two output arrays, blocks on
 * transact, then copies the result code and the filled arrays back. On the receiving side
 * CallbackListenerStub.onTransact reads those fields in the same order, allocates the output
 * arrays, calls the concrete exchangeData and writes the results. Both sides must agree on the
 * descriptor string and on transaction code 1.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CallbackListener extends IInterface {

    /**
     * returnData and returnLength are out-parameters. Only their lengths are sent, and the remote
     * side fills their contents.
     */
    int exchangeData(int messageType, byte[] sendData, byte[] returnData, int[] returnLength) throws RemoteException;

    /**
     * Concrete listeners extend this class and implement exchangeData; the constructor's
     * attachInterface is what lets queryLocalInterface find the object within its own process.
     */
    abstract class CallbackListenerStub extends Binder implements CallbackListener {
        private static final String DESCRIPTOR = "wangpos.sdk4.base.ICallbackListener";
        static final int TRANSACTION_exchangeData = 1;

        public CallbackListenerStub() {
            this.attachInterface(this, "wangpos.sdk4.base.ICallbackListener");
        }

        /**
         * A null binder gives null. A binder in the same process that implements CallbackListener
         * is returned as is, so calls skip parceling; any other binder is wrapped in a proxy.
         */
        public static CallbackListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("wangpos.sdk4.base.ICallbackListener");
                return (iin != null && iin instanceof CallbackListener) ? (CallbackListener) iin : new CallbackListenerProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_exchangeData:
                    // enforceInterface checks the token the proxy wrote with writeInterfaceToken
                    // and throws a SecurityException if it differs.
                    data.enforceInterface("wangpos.sdk4.base.ICallbackListener");
                    int _arg0 = data.readInt();
                    // createByteArray gives null when the caller passed a null sendData.
                    byte[] _arg1 = data.createByteArray();
                    // A length of -1 means the caller passed null. A non-negative length allocates
                    // a zeroed array of that size for exchangeData to fill.
                    int _arg2_length = data.readInt();
                    byte[] _arg2 = null;
                    if (_arg2_length >= 0) {
                        _arg2 = new byte[_arg2_length];
                    }

                    // Same length rule for returnLength. For example, a length of 1 yields new
                    // int[1] holding 0 until exchangeData sets it.
                    int _arg3_length = data.readInt();
                    int[] _arg3 = null;
                    if (_arg3_length >= 0) {
                        _arg3 = new int[_arg3_length];
                    }

                    int _result = this.exchangeData(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The result and both arrays are written back in the same order the proxy
                    // reads them.
                    reply.writeByteArray(_arg2);
                    reply.writeIntArray(_arg3);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("wangpos.sdk4.base.ICallbackListener");
                    return true;
                // Other codes fall to Binder's default handling, which returns false for codes it
                // does not know.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class CallbackListenerProxy implements CallbackListener {
            private IBinder remote;

            CallbackListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "wangpos.sdk4.base.ICallbackListener";
            }

            /**
             * For example, a 256-byte returnData sends the length 256, the stub allocates 256
             * zeroed bytes, and after the call those bytes are copied into the caller's array.
             */
            public int exchangeData(int messageType, byte[] sendData, byte[] returnData, int[] returnLength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("wangpos.sdk4.base.ICallbackListener");
                    _data.writeInt(messageType);
                    _data.writeByteArray(sendData);
                    // -1 marks null so the stub passes null rather than an empty array.
                    if (returnData == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(returnData.length);
                    }

                    if (returnLength == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(returnLength.length);
                    }

                    // Flags 0 blocks this thread until the remote onTransact returns.
                    this.remote.transact(TRANSACTION_exchangeData, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote, before the result fields are
                    // read.
                    _reply.readException();
                    _result = _reply.readInt();
                    // readByteArray fills returnData in place. The reply length must equal
                    // returnData.length or Parcel throws; readIntArray below follows the same
                    // rule.
                    _reply.readByteArray(returnData);
                    _reply.readIntArray(returnLength);
                } finally {
                    // Both parcels are recycled even when transact or a read throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;

            }
        }
    }
}
