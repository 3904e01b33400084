/*
 * Calling side of a binder interface to a remote service. It covers registering an
 * OnPassAndActiveListener, stop and cancel, sending raw bytes for a ParcelPayload, and block-level
 * exchange, read and write calls that return int status codes. Stub offers only asInterface, which
 * returns a same-process implementation registered under the interface name and otherwise a Proxy.
 * Proxy writes the interface token first and then the arguments in a fixed order, and reads each
 * reply in the order the service writes it. The boolean from transact is not consulted and there
 * is no default fallback, so the reply is always read.
 */
package com.brirara.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.BytesParcel;
import br.com.quaneren.posmp_api.ParcelPayload;

public interface URFReader extends IInterface {
   void setListener(OnPassAndActiveListener listener) throws RemoteException;

   void stop() throws RemoteException;

   void cancel() throws RemoteException;

   ParcelPayload transceive(byte[] data) throws RemoteException;

   int exchange(int block, int keyType, byte[] key) throws RemoteException;

   int readWithCallback(int block, BytesParcel rspData) throws RemoteException;

   int writeData(int block, byte[] sendData) throws RemoteException;

   public abstract static class Stub extends Binder implements URFReader {
      public static URFReader asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface local;
            if ((local = binder.queryLocalInterface("com.brirara.apiservice.aidl.rfreader.URFReader")) != null && local instanceof URFReader) {
               return (URFReader)local;
            } else {
               return new Proxy(binder);
            }
         }
      }

      private static class Proxy implements URFReader {
         /**
          * Binder of the remote service, through which every method sends its transaction.
          */
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         /**
          * listener must be non-null, because its binder is taken with asBinder before anything is
          * sent.
          */
         public void setListener(OnPassAndActiveListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
               // Sending the listener as a strong binder gives the service a handle through which
               // it can later call onData and onEvent in this process.
               data.writeStrongBinder(listener.asBinder());
               // Each method's code is fixed here and must match the service's own numbering.
               // Codes 2, 4, 5 and 9 are used by no method in this interface.
               this.remote.transact(1, data, reply, 0);

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void stop() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
               this.remote.transact(3, data, reply, 0);

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void cancel() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
               this.remote.transact(6, data, reply, 0);

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public ParcelPayload transceive(byte[] data) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            ParcelPayload _result;
            try {
               _data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
               _data.writeByteArray(data);
               this.remote.transact(7, _data, reply, 0);

               reply.readException();
               // The service writes 1 before a ParcelPayload and 0 when there is none, so a 0
               // gives a null result.
               if (reply.readInt() != 0) {
                  _result = ParcelPayload.CREATOR.createFromParcel(reply);
               } else {
                  _result = null;
               }
            } finally {
               reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         public int exchange(int block, int keyType, byte[] key) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
               // Written as block, keyType, then key. The service reads them in this
               // order, so they must not be reordered.
               _data.writeInt(block);
               _data.writeInt(keyType);
               _data.writeByteArray(key);
               this.remote.transact(8, _data, reply, 0);

               reply.readException();
               // The int status is read only after readException, because a recorded exception
               // takes the place of the result in the reply.
               _result = reply.readInt();
            } finally {
               reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * rspData is an out argument: only the block number is sent, and the response is copied
          * into the caller's object instead of being returned.
          */
         public int readWithCallback(int block, BytesParcel rspData) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
               data.writeInt(block);
               this.remote.transact(10, data, reply, 0);

               reply.readException();
               // The reply holds the status int, then a presence flag, then the payload. Reading
               // them out of this order would misalign every later field.
               result = reply.readInt();
               // a non-zero flag means the response payload follows
               if (reply.readInt() != 0) {
                  // Fills rspData in place, so it must be non-null. When the flag is 0, rspData
                  // keeps whatever it held before.
                  rspData.readFromParcel(reply);
               }
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public int writeData(int block, byte[] sendData) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int _result;
            try {
               _data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
               // block goes before sendData; the service must read them in that order.
               _data.writeInt(block);
               _data.writeByteArray(sendData);
               this.remote.transact(11, _data, reply, 0);

               reply.readException();
               // Returns the service's int status unchanged; this code gives no meaning to its
               // values.
               _result = reply.readInt();
            } finally {
               reply.recycle();
               _data.recycle();
            }

            return _result;
         }
      }
   }
}
