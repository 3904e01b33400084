/*
 * Declares a binder interface for device-level print calls, together with the stub that serves it
 * and the proxy that calls it across processes. Callers turn an IBinder into the interface with
 * Stub.asInterface and then make calls. The Proxy packs the token and arguments into a Parcel,
 * transacts under a fixed code, and reads back any exception and the result. Stub.onTransact
 * checks the token, unpacks the arguments in the order the proxy wrote them, calls the abstract
 * method and writes the reply. Each bundle argument is sent as an int presence flag followed by
 * the bundle.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface published under the UDeviceService descriptor. The stub dispatches codes 1, 2,
 * 4, 15 and 26 plus the descriptor query; other codes fall through to Binder.onTransact.
 */
public interface UDeviceService extends IInterface {
   void setPrintConfig(Bundle config) throws RemoteException;

   void setSettings(Bundle settings) throws RemoteException;

   IBinder getBinder() throws RemoteException;

   void startPrint(Bundle options, IBinder binder) throws RemoteException;

   void setPosition(int x, int y) throws RemoteException;

   public abstract static class Stub extends Binder implements UDeviceService {
      /**
       * The descriptor is also written out as a literal in the constructor, asInterface,
       * onTransact and the Proxy. All copies must stay equal, or enforceInterface throws
       * SecurityException on every call.
       */
      private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.UDeviceService";
      /**
       * These numbers are the wire contract between proxy and stub. If the two sides were built
       * with different values, a call would reach the wrong method or none at all.
       */
      static final int TRANSACTION_startPrint = 1;
      static final int TRANSACTION_setPrintConfig = 2;
      static final int TRANSACTION_setSettings = 4;
      static final int TRANSACTION_slot10 = 10;
      static final int TRANSACTION_slot11 = 11;
      static final int TRANSACTION_slot12 = 12;
      static final int TRANSACTION_slot13 = 13;
      static final int TRANSACTION_slot14 = 14;
      static final int TRANSACTION_getBinder = 15;
      static final int TRANSACTION_slot16 = 16;
      static final int TRANSACTION_slot17 = 17;
      static final int TRANSACTION_slot18 = 18;
      static final int TRANSACTION_slot19 = 19;
      static final int TRANSACTION_slot20 = 20;
      static final int TRANSACTION_slot21 = 21;
      static final int TRANSACTION_slot22 = 22;
      static final int TRANSACTION_slot23 = 23;
      static final int TRANSACTION_slot24 = 24;
      static final int TRANSACTION_slot25 = 25;
      static final int TRANSACTION_setPosition = 26;
      static final int TRANSACTION_slot27 = 27;
      static final int TRANSACTION_slot28 = 28;
      static final int TRANSACTION_slot29 = 29;
      static final int TRANSACTION_slot30 = 30;
      static final int TRANSACTION_slot31 = 31;
      static final int TRANSACTION_getVersion = 3;
      static final int TRANSACTION_slot5 = 5;
      static final int TRANSACTION_slot6 = 6;
      static final int TRANSACTION_slot7 = 7;
      static final int TRANSACTION_slot8 = 8;
      static final int TRANSACTION_slot9 = 9;

      public Stub() {
         // Registers this object under the descriptor so that asInterface in the same process
         // finds it through queryLocalInterface.
         this.attachInterface(this, "com.brirara.apiservice.aidl.UDeviceService");
      }

      /**
       * A binder in the same process returns the registered local object, so no parceling happens.
       * Any other non-null binder is wrapped in a Proxy, and null returns null.
       */
      public static UDeviceService asInterface(IBinder binder) {
         UDeviceService result;
         if (binder == null) {
            result = null;
         } else {
            IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.UDeviceService");
            if (local != null && local instanceof UDeviceService) {
               result = (UDeviceService)local;
            } else {
               result = new UDeviceService.Stub.Proxy(binder);
            }
         }

         return result;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         boolean handled = true;
         Bundle bundle;
         IBinder binder;
         switch(code) {
         // Reads the presence flag, then the bundle if the flag is nonzero, then the binder, which
         // mirrors the proxy's write order. A null options argument arrives as flag 0 and is
         // passed on as null.
         case TRANSACTION_startPrint:
            data.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
            if (data.readInt() != 0) {
               bundle = Bundle.CREATOR.createFromParcel(data);
            } else {
               bundle = null;
            }

            this.startPrint(bundle, data.readStrongBinder());
            reply.writeNoException();
            break;
         case TRANSACTION_setPrintConfig:
            data.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
            if (data.readInt() != 0) {
               bundle = Bundle.CREATOR.createFromParcel(data);
            } else {
               bundle = null;
            }

            this.setPrintConfig(bundle);
            reply.writeNoException();
            break;
         // Uses the same flag-and-bundle layout as setPrintConfig; only the code (4 against 2)
         // tells the two calls apart.
         case TRANSACTION_setSettings:
            data.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
            if (data.readInt() != 0) {
               bundle = Bundle.CREATOR.createFromParcel(data);
            } else {
               bundle = null;
            }

            this.setSettings(bundle);
            reply.writeNoException();
            break;
         case TRANSACTION_getBinder:
            data.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
            // The implementation's binder is written after the no-exception marker; a null binder
            // is written as null.
            binder = this.getBinder();
            reply.writeNoException();
            reply.writeStrongBinder(binder);
            break;
         case TRANSACTION_setPosition:
            data.enforceInterface("com.brirara.apiservice.aidl.UDeviceService");
            // Java evaluates arguments left to right, so the first readInt becomes x and the
            // second becomes y, matching the proxy's writes. Swapping the reads would swap the
            // coordinates.
            this.setPosition(data.readInt(), data.readInt());
            reply.writeNoException();
            break;
         // Answered before any token check, this reports the descriptor to callers asking which
         // interface the binder serves.
         case INTERFACE_TRANSACTION:
            reply.writeString("com.brirara.apiservice.aidl.UDeviceService");
            break;
         default:
            handled = super.onTransact(code, data, reply, flags);
         }

         return handled;
      }

      private static class Proxy implements UDeviceService {
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public String getInterfaceDescriptor() {
            return "com.brirara.apiservice.aidl.UDeviceService";
         }

         public void startPrint(Bundle options, IBinder binder) throws RemoteException {
            // Both parcels are recycled in finally, so they return to the pool even if transact or
            // readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
               if (options != null) {
                  data.writeInt(1);
                  options.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               data.writeStrongBinder(binder);
               // Flag 0 makes the call two-way and blocking; readException rethrows any exception
               // the stub wrote.
               this.remote.transact(TRANSACTION_startPrint, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void setPrintConfig(Bundle config) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
               if (config != null) {
                  data.writeInt(1);
                  config.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.remote.transact(TRANSACTION_setPrintConfig, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * Sends code 3 with only the token and reads one String from the reply; the stub above
          * has no case for code 3.
          */
         public String getVersion() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
               this.remote.transact(TRANSACTION_getVersion, data, reply, 0);
               reply.readException();
               result = reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void setSettings(Bundle settings) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
               if (settings != null) {
                  data.writeInt(1);
                  settings.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.remote.transact(TRANSACTION_setSettings, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public IBinder getBinder() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            IBinder result;
            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
               this.remote.transact(TRANSACTION_getBinder, data, reply, 0);
               reply.readException();
               // The reply's binder is returned raw, without wrapping it in any interface.
               result = reply.readStrongBinder();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void setPosition(int x, int y) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
               // x is written before y, which is the order the stub reads them back.
               data.writeInt(x);
               data.writeInt(y);
               this.remote.transact(TRANSACTION_setPosition, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
