/*
 * Defines a callback interface that carries byte arrays through onData and integer events through
 * onEvent across a binder. Stub runs in the receiving process and dispatches each incoming call by
 * code to its abstract methods. Proxy is held by the sending side; it packs the single argument
 * and waits for the reply. Neither method returns a value, so the reply carries only the exception
 * status.
 */
package com.brirara.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnPassAndActiveListener extends IInterface {
   void onData(byte[] data) throws RemoteException;

   void onEvent(int event) throws RemoteException;

   public abstract static class Stub extends Binder implements OnPassAndActiveListener {
      private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener";
      /**
       * Codes 1 and 2 must be the same in Proxy and onTransact, or onData and onEvent calls are
       * swapped or dropped.
       */
      static final int TRANSACTION_onData = 1;
      static final int TRANSACTION_onEvent = 2;

      public Stub() {
         this.attachInterface(this, "com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener");
      }

      public static OnPassAndActiveListener asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface local;
            if ((local = binder.queryLocalInterface("com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener")) != null && local instanceof OnPassAndActiveListener) {
               return (OnPassAndActiveListener)local;
            } else {
               return new Proxy(binder);
            }
         }
      }

      /**
       * Keeps the first non-null impl. A later call, or a call with null, returns false without
       * replacing it and does not throw.
       */
      public static boolean setDefaultImpl(OnPassAndActiveListener impl) {
         if (Proxy.sDefaultImpl == null && impl != null) {
            Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public static OnPassAndActiveListener getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         case TRANSACTION_onData:
            data.enforceInterface(DESCRIPTOR);
            // createByteArray reads the length-prefixed array that writeByteArray wrote, and gives
            // null when a null array was sent.
            this.onData(data.createByteArray());
            // The no-exception marker is written even though there is no result, because Proxy
            // calls readException on every reply.
            reply.writeNoException();
            return true;
         case TRANSACTION_onEvent:
            data.enforceInterface(DESCRIPTOR);
            this.onEvent(data.readInt());
            reply.writeNoException();
            return true;
         case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
         default:
            return super.onTransact(code, data, reply, flags);
         }
      }

      private static class Proxy implements OnPassAndActiveListener {
         /**
          * A single fallback shared by every Proxy, used only when transact returns false.
          */
         public static OnPassAndActiveListener sDefaultImpl;
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public void onData(byte[] data) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener");
               _data.writeByteArray(data);
               // When transact returns false and a default listener is set, that listener receives
               // the caller's original array object, not a copy read back from the parcel.
               if (!this.remote.transact(Stub.TRANSACTION_onData, _data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onData(data);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               _data.recycle();
            }

         }

         public void onEvent(int event) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener");
               data.writeInt(event);
               if (!this.remote.transact(Stub.TRANSACTION_onEvent, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onEvent(event);
                  return;
               }

               // Rethrows any exception that the receiving side recorded in the reply.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
