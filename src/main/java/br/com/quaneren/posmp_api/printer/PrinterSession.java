/*
 * Defines a binder interface for a printing session with four calls, plus the stub and proxy that
 * carry those calls across processes. A caller wraps an IBinder with Stub.asInterface and calls
 * the methods. The Proxy writes an interface token and the arguments into a Parcel, sends them
 * under a transaction code, and reads back any exception and the result. On the receiving side,
 * Stub.onTransact checks the token, rebuilds the arguments in the same order and calls the
 * abstract methods. Bundles travel as an int flag followed by the bundle, so a null bundle
 * survives the trip as null.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import br.com.quaneren.posmp_api.ApiConstants;

public interface PrinterSession extends IInterface {
   void setConfig(Bundle config) throws RemoteException;

   PrinterInterface getPrinter() throws RemoteException;

   IBinder getBinder() throws RemoteException;

   void startJob(Bundle options, IBinder binder) throws RemoteException;

   public abstract static class Stub extends Binder implements PrinterSession {
      /**
       * The descriptor comes from ApiConstants and must be identical on both sides. Every proxy
       * call writes it as the token, and the stub's enforceInterface throws SecurityException on a
       * mismatch.
       */
      private static final String DESCRIPTOR = ApiConstants.deviceServiceDescriptor;
      /**
       * Codes 1, 2 and 15 equal UDeviceService's startPrint, setPrintConfig and getBinder codes,
       * and they use the same parcel layouts. Only 1, 2, 9 and 15 get a case in onTransact.
       */
      static final int TRANSACTION_setConfig = 2;
      static final int TRANSACTION_startJob = 1;
      static final int TRANSACTION_slot10 = 10;
      static final int TRANSACTION_slot11 = 11;
      static final int TRANSACTION_slot12 = 12;
      static final int TRANSACTION_slot13 = 13;
      static final int TRANSACTION_slot14 = 14;
      static final int TRANSACTION_getBinder = 15;
      static final int TRANSACTION_slot3 = 3;
      static final int TRANSACTION_slot4 = 4;
      static final int TRANSACTION_slot5 = 5;
      static final int TRANSACTION_slot6 = 6;
      static final int TRANSACTION_slot7 = 7;
      static final int TRANSACTION_slot8 = 8;
      static final int TRANSACTION_getPrinter = 9;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      /**
       * A binder from the same process yields the local object directly, which skips parceling.
       * Any other non-null binder is wrapped in a Proxy, and null yields null.
       */
      public static PrinterSession asInterface(IBinder binder) {
         PrinterSession result;
         if (binder == null) {
            result = null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof PrinterSession) {
               result = (PrinterSession)local;
            } else {
               result = new PrinterSession.Stub.Proxy(binder);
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
         switch(code) {
         case TRANSACTION_startJob:
            // This case, like setConfig, runs only when the descriptor equals the UDeviceService
            // name. Otherwise it neither calls the method nor writes a reply, yet onTransact still
            // returns true.
            if (DESCRIPTOR.equals("com.brirara.apiservice.aidl.UDeviceService")) {
               data.enforceInterface(DESCRIPTOR);
               // Reads the flag the proxy wrote: nonzero means a bundle follows, and zero means
               // the caller passed null.
               if (data.readInt() != 0) {
                  bundle = Bundle.CREATOR.createFromParcel(data);
               } else {
                  bundle = null;
               }

               // The binder is read after the bundle because the proxy writes them in that order.
               this.startJob(bundle, data.readStrongBinder());
               reply.writeNoException();
            }
            break;
         case TRANSACTION_setConfig:
            if (DESCRIPTOR.equals("com.brirara.apiservice.aidl.UDeviceService")) {
               data.enforceInterface(DESCRIPTOR);
               if (data.readInt() != 0) {
                  bundle = Bundle.CREATOR.createFromParcel(data);
               } else {
                  bundle = null;
               }

               this.setConfig(bundle);
               reply.writeNoException();
            }
            break;
         case TRANSACTION_getPrinter:
            data.enforceInterface(DESCRIPTOR);
            // A null printer is written as a null binder, so the reply still holds a binder slot
            // after the no-exception marker.
            PrinterInterface callback = this.getPrinter();
            reply.writeNoException();
            IBinder callbackBinder;
            if (callback != null) {
               callbackBinder = callback.asBinder();
            } else {
               callbackBinder = null;
            }

            reply.writeStrongBinder(callbackBinder);
            break;
         case TRANSACTION_getBinder:
            data.enforceInterface(DESCRIPTOR);
            IBinder binder = this.getBinder();
            reply.writeNoException();
            reply.writeStrongBinder(binder);
            break;
         // The descriptor query is answered before any token check and simply returns the
         // descriptor string.
         case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            break;
         default:
            // Unhandled codes, including every slot constant, go to Binder.onTransact.
            handled = super.onTransact(code, data, reply, flags);
         }

         return handled;
      }

      private static class Proxy implements PrinterSession {
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public String getInterfaceDescriptor() {
            return PrinterSession.Stub.DESCRIPTOR;
         }

         public void setConfig(Bundle config) throws RemoteException {
            // Each proxy call obtains two parcels and recycles them in finally, so they return to
            // the pool even when transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(PrinterSession.Stub.DESCRIPTOR);
               if (config != null) {
                  data.writeInt(1);
                  config.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Flag 0 makes this a blocking two-way call; readException then rethrows any
               // exception the remote side wrote.
               this.remote.transact(TRANSACTION_setConfig, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public PrinterInterface getPrinter() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            PrinterInterface result;
            try {
               data.writeInterfaceToken(PrinterSession.Stub.DESCRIPTOR);
               this.remote.transact(TRANSACTION_getPrinter, data, reply, 0);
               reply.readException();
               // The returned binder is wrapped through PrinterInterface's stub, which gives
               // either a local object or a proxy.
               result = PrinterInterface.PrinterStub.asInterface(reply.readStrongBinder());
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public IBinder getBinder() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            IBinder result;
            try {
               data.writeInterfaceToken(PrinterSession.Stub.DESCRIPTOR);
               this.remote.transact(TRANSACTION_getBinder, data, reply, 0);
               reply.readException();
               result = reply.readStrongBinder();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public void startJob(Bundle options, IBinder binder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(PrinterSession.Stub.DESCRIPTOR);
               if (options != null) {
                  data.writeInt(1);
                  options.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Written after the bundle, which matches the order the stub reads them in.
               data.writeStrongBinder(binder);
               this.remote.transact(TRANSACTION_startJob, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
