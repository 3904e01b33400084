package br.com.quaneren.smartPOSService.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract with two calls. Codes 1 and 2 are written as literals in both Stub.onTransact
 * and the proxy, so renumbering one side breaks the other.
 */
public interface IPreferencesService extends IInterface {
  static abstract class Stub extends Binder implements IPreferencesService {
    private static final String DESCRIPTOR =
        "br.com.quaneren.smartPOSService.preferences.IPreferencesService";
    static final int TRANSACTION_getProxy = 2;
    static final int TRANSACTION_isConnected = 1;

    public Stub() {
      // Registering the descriptor lets asInterface return this object itself to callers in the
      // same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an br.com.quaneren.smartPOSService.preferences.IPreferencesService interface,
     * generating a proxy if needed.
     */
    public static IPreferencesService asInterface(IBinder iBinder) {
      // A null binder yields null. A same-process binder yields the local object, with no
      // parceling. Any other binder is wrapped in a proxy.
      if (iBinder == null) {
        return null;
      }
      IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof IPreferencesService) {
        return (IPreferencesService) iInterface;
      }
      return new PreferencesServiceProxy(iBinder);
    }

    /**
     * This can be set only once: a second call throws, even with null. A null argument returns
     * false and leaves the fallback unset.
     */
    public static boolean setDefaultImpl(IPreferencesService iPreferencesService) {
      if (PreferencesServiceProxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (iPreferencesService != null) {
        PreferencesServiceProxy.sDefaultImpl = iPreferencesService;
        return true;
      }
      return false;
    }

    public static IPreferencesService getDefaultImpl() {
      return PreferencesServiceProxy.sDefaultImpl;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int transactionId, Parcel parcelRequest, Parcel parcelReply, int flags) throws RemoteException {
      String descriptor = DESCRIPTOR;
      if (transactionId != 1) {
        if (transactionId != 2) {
          // This code only asks for the descriptor, and it is answered before any enforceInterface
          // check.
          if (transactionId != 1598968902) {
            return super.onTransact(transactionId, parcelRequest, parcelReply, flags);
          }
          parcelReply.writeString(descriptor);
          return true;
        }
        parcelRequest.enforceInterface(descriptor);
        IProxy _result = this.getProxy();
        parcelReply.writeNoException();
        // Reply layout for getProxy is the exception header, then a 1/0 presence flag, then the
        // IProxy body. The proxy reads them in exactly this order.
        if (_result != null) {
          parcelReply.writeInt(1);
          _result.writeToParcel(parcelReply, 1);
        } else {
          parcelReply.writeInt(0);
        }
        return true;
      }
      parcelRequest.enforceInterface(descriptor);
      boolean _result = this.isConnected();
      parcelReply.writeNoException();
      parcelReply.writeInt(_result ? 1 : 0);
      return true;
    }

    private static class PreferencesServiceProxy implements IPreferencesService {
      /**
       * Static, so one fallback is shared by every proxy of this interface.
       */
      public static IPreferencesService sDefaultImpl;
      private IBinder remote;

      PreferencesServiceProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public boolean isConnected() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(Stub.DESCRIPTOR);
          boolean status = this.remote.transact(1, _data, _reply, 0);
          // A false transact result means the remote did not handle the code. Only then, and only
          // if a default is set, does the default answer. Otherwise the reply is still read.
          if (!status && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().isConnected();
          }
          _reply.readException();
          return _reply.readInt() != 0;
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public IProxy getProxy() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IProxy _result;
        try {
          _data.writeInterfaceToken(Stub.DESCRIPTOR);
          boolean status = this.remote.transact(2, _data, _reply, 0);
          if (!status && Stub.getDefaultImpl() != null) {
            IProxy proxyResponse = Stub.getDefaultImpl().getProxy();
            // Parcels are released by hand on each path rather than in a finally block. Every
            // exit, including the rethrow, must recycle both exactly once.
            _reply.recycle();
            _data.recycle();
            return proxyResponse;
          }
          _reply.readException();
          _result = _reply.readInt() != 0 ? (IProxy) IProxy.CREATOR.createFromParcel(_reply) : null;
          _reply.recycle();
          _data.recycle();
        } catch (Throwable _throwable) {
          _reply.recycle();
          _data.recycle();
          throw _throwable;
        }
        return _result;
      }
    }
  }

  public static class Default implements IPreferencesService {
    @Override
    public boolean isConnected() throws RemoteException {
      return false;
    }

    @Override
    public IProxy getProxy() throws RemoteException {
      return null;
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }

  IProxy getProxy() throws RemoteException;

  boolean isConnected() throws RemoteException;
}
