/*
 * Defines a binder interface for asking a remote service for a boolean status and for IProxy
 * objects, either the default one or one chosen by a type string. Stub is the receiving side:
 * onTransact picks the method by transaction code, runs the local implementation and writes the
 * result into the reply. Proxy is the calling side: it packs arguments into a parcel, sends it
 * through the remote binder and reads the result back in the same order. Both sides must agree on
 * the descriptor, the codes and the field order. Proxy falls back to a process-wide default
 * implementation when transact returns false and a default is set.
 */
package br.com.quaneren.smartPOSService.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPreferencesService extends IInterface {
   boolean isConnected() throws RemoteException;

   IProxy getProxy() throws RemoteException;

   IProxy getProxyByType(String proxyType) throws RemoteException;

   public abstract static class Stub extends Binder implements IPreferencesService {
      private static final String DESCRIPTOR = "br.com.quaneren.smartPOSService.preferences.IPreferencesService";
      /**
       * Codes 1 to 3 select the method in onTransact, and Proxy sends the same numbers, so
       * renumbering only one side routes calls to the wrong method.
       */
      static final int TRANSACTION_isConnected = 1;
      static final int TRANSACTION_getProxy = 2;
      static final int TRANSACTION_getProxyByType = 3;

      public Stub() {
         // Registering this object under the descriptor lets asInterface in the same process find
         // it through queryLocalInterface and call it directly, without a Proxy.
         this.attachInterface(this, "br.com.quaneren.smartPOSService.preferences.IPreferencesService");
      }

      /**
       * Returns null for a null binder. Returns the local object when the binder lives in this
       * process and implements the interface. Otherwise returns a Proxy that forwards every call
       * across the binder.
       */
      public static IPreferencesService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface local;
            if ((local = binder.queryLocalInterface("br.com.quaneren.smartPOSService.preferences.IPreferencesService")) != null && local instanceof IPreferencesService) {
               return (IPreferencesService)local;
            } else {
               return new Proxy(binder);
            }
         }
      }

      /**
       * Stores the single fallback that every Proxy uses. A null impl returns false and changes
       * nothing, and a second call after one has been stored throws instead of replacing it.
       */
      public static boolean setDefaultImpl(IPreferencesService impl) {
         if (Proxy.sDefaultImpl == null) {
            if (impl != null) {
               Proxy.sDefaultImpl = impl;
               return true;
            }
         } else {
            throw new IllegalStateException("setDefaultImpl() called twice");
         }

         return false;
      }

      public static IPreferencesService getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         boolean result;
         switch(code) {
         case TRANSACTION_isConnected:
            // Rejects a parcel whose leading interface token differs from DESCRIPTOR, which is the
            // token each Proxy method writes first.
            data.enforceInterface(DESCRIPTOR);
            result = this.isConnected();
            reply.writeNoException();
            // The boolean travels as an int, 1 for true and 0 for false, and Proxy treats any
            // non-zero value as true.
            reply.writeInt(result ? 1 : 0);
            return true;
         case TRANSACTION_getProxy:
            data.enforceInterface(DESCRIPTOR);
            IProxy result2 = this.getProxy();
            reply.writeNoException();
            // A leading 1 or 0 tells the Proxy whether an IProxy follows, so a null result
            // survives the trip.
            if (result2 != null) {
               reply.writeInt(1);
               result2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
               reply.writeInt(0);
            }

            return true;
         case TRANSACTION_getProxyByType:
            data.enforceInterface(DESCRIPTOR);
            // The string is read from the same position where Proxy.getProxyByType writes it,
            // right after the interface token.
            IProxy _result = this.getProxyByType(data.readString());
            reply.writeNoException();
            if (_result != null) {
               reply.writeInt(1);
               _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
               reply.writeInt(0);
            }

            return true;
         // Answers a query for the interface name with the descriptor, so a caller can check which
         // interface the binder implements.
         case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
         default:
            return super.onTransact(code, data, reply, flags);
         }
      }

      private static class Proxy implements IPreferencesService {
         /**
          * Shared by all Proxy instances and assigned only through Stub.setDefaultImpl.
          */
         public static IPreferencesService sDefaultImpl;
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public boolean isConnected() throws RemoteException {
            // Both parcels come from the platform pool and are recycled in the finally block, so
            // they are returned on success, on fallback and on exception alike.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
               data.writeInterfaceToken("br.com.quaneren.smartPOSService.preferences.IPreferencesService");
               // A false return from transact means the code went unhandled. Only then, and only
               // if a default is set, is the call answered locally.
               if (!this.remote.transact(Stub.TRANSACTION_isConnected, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  result = Stub.getDefaultImpl().isConnected();
                  return result;
               }

               // Rethrows an exception that the service recorded in place of writeNoException,
               // before any result is read.
               reply.readException();
               result = reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public IProxy getProxy() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            IProxy result;
            try {
               data.writeInterfaceToken("br.com.quaneren.smartPOSService.preferences.IPreferencesService");
               // This condition is the inverse of the one in isConnected: the reply is read unless
               // transact returned false and a default exists, in which case the default answers
               // below.
               if (this.remote.transact(Stub.TRANSACTION_getProxy, data, reply, 0) || Stub.getDefaultImpl() == null) {
                  reply.readException();
                  if (reply.readInt() != 0) {
                     result = IProxy.CREATOR.createFromParcel(reply);
                     return result;
                  }

                  result = null;
                  return result;
               }

               result = Stub.getDefaultImpl().getProxy();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         public IProxy getProxyByType(String proxyType) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            IProxy result;
            try {
               data.writeInterfaceToken("br.com.quaneren.smartPOSService.preferences.IPreferencesService");
               // proxyType follows the token, and Stub reads it with readString from that
               // position. A null string arrives as null.
               data.writeString(proxyType);
               if (this.remote.transact(Stub.TRANSACTION_getProxyByType, data, reply, 0) || Stub.getDefaultImpl() == null) {
                  reply.readException();
                  if (reply.readInt() != 0) {
                     result = IProxy.CREATOR.createFromParcel(reply);
                     return result;
                  }

                  result = null;
                  return result;
               }

               result = Stub.getDefaultImpl().getProxyByType(proxyType);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }
      }
   }

   /**
    * Does nothing: it returns false or null and has no binder. It can be passed to
    * Stub.setDefaultImpl as the fallback.
    */
   public static class Default implements IPreferencesService {
      public boolean isConnected() throws RemoteException {
         return false;
      }

      public IProxy getProxy() throws RemoteException {
         return null;
      }

      public IProxy getProxyByType(String proxyType) throws RemoteException {
         return null;
      }

      public IBinder asBinder() {
         return null;
      }
   }
}
