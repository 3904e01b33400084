/*
 * Binder contract for reporting how a print job ended, either with onSuccess or with onFailed
 * carrying an error code and message. A sender calls PrintFinishedProxy, which writes an interface
 * token and the arguments into a Parcel and transacts by code. In the receiving process,
 * Stub.onTransact reads them back in the same order and calls the implementer's method. Default is
 * an implementation that does nothing.
 */
package br.com.quaneren.smartPOSService.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnPrintFinished extends IInterface {
  static abstract class Stub extends Binder implements IOnPrintFinished {
    private static final String DESCRIPTOR =
        "br.com.quaneren.smartPOSService.printer.IOnPrintFinished";
    /**
     * The proxy and onTransact must agree on these codes; changing one side alone sends calls to
     * the wrong method.
     */
    static final int TRANSACTION_onFailed = 2;
    static final int TRANSACTION_onSuccess = 1;

    public Stub() {
      // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface return it
      // directly when caller and implementer share a process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an br.com.quaneren.smartPOSService.printer.IOnPrintFinished interface,
     * generating a proxy if needed.
     */
    public static IOnPrintFinished asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      // A local match means no marshalling is needed. Otherwise the remote binder is wrapped in a
      // proxy, and a null binder yields null.
      IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof IOnPrintFinished) {
        return (IOnPrintFinished) iInterface;
      }
      return new PrintFinishedProxy(iBinder);
    }

    /**
     * Fallback used by proxies when transact returns false. Once set, any further call throws,
     * even with null. A null argument while it is unset returns false and changes nothing.
     */
    public static boolean setDefaultImpl(IOnPrintFinished impl) {
      if (PrintFinishedProxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        PrintFinishedProxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IOnPrintFinished getDefaultImpl() {
      return PrintFinishedProxy.sDefaultImpl;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int transactionId, Parcel parcelRequest, Parcel parcelReply, int flags) throws RemoteException {
      String _descriptor = DESCRIPTOR;
      // INTERFACE_TRANSACTION answers with the descriptor, and unknown codes go to Binder's
      // default handling. Both known codes check the token first, then read arguments in the order
      // the proxy wrote them.
      if (transactionId != TRANSACTION_onSuccess) {
        if (transactionId != TRANSACTION_onFailed) {
          if (transactionId != INTERFACE_TRANSACTION) {
            return super.onTransact(transactionId, parcelRequest, parcelReply, flags);
          }
          parcelReply.writeString(_descriptor);
          return true;
        }
        // enforceInterface rejects a request whose interface token differs from DESCRIPTOR before
        // any argument is read.
        parcelRequest.enforceInterface(_descriptor);
        int _arg0 = parcelRequest.readInt();
        String _arg1 = parcelRequest.readString();
        this.onFailed(_arg0, _arg1);
        parcelReply.writeNoException();
        return true;
      }
      parcelRequest.enforceInterface(_descriptor);
      this.onSuccess();
      parcelReply.writeNoException();
      return true;
    }

    private static class PrintFinishedProxy implements IOnPrintFinished {
      public static IOnPrintFinished sDefaultImpl;
      private IBinder remote;

      PrintFinishedProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public void onSuccess() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(Stub.DESCRIPTOR);
          // Flag 0 makes this a two-way call that blocks until the remote has replied.
          boolean status = this.remote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          // A false status means the remote did not handle the code. Only then, and only if a
          // default was set, the call runs on the default. Otherwise readException rethrows any
          // exception the remote recorded.
          if (!status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onSuccess();
            return;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void onFailed(int errorCode, String errorMessage) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(Stub.DESCRIPTOR);
          // The code must be written before the message, matching the order onTransact reads them.
          _data.writeInt(errorCode);
          _data.writeString(errorMessage);
          boolean status = this.remote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
          if (!status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onFailed(errorCode, errorMessage);
            return;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  /**
   * No-op implementation, and its asBinder returns null.
   */
  public static class Default implements IOnPrintFinished {
    @Override
    public void onSuccess() throws RemoteException {}

    @Override
    public void onFailed(int error_code, String error_message) throws RemoteException {}

    @Override
    public IBinder asBinder() {
      return null;
    }
  }

  void onFailed(int errorCode, String errorMessage) throws RemoteException;

  void onSuccess() throws RemoteException;
}
