/*
 * Binder contract for a printer service: callers query connection state and printer width, toggle
 * auto-eject, and send text, a bitmap or an eject request. The last three each carry an
 * IOnPrintFinished callback binder. PrinterServiceProxy writes the interface token and arguments
 * into a Parcel and transacts by code. Stub.onTransact reads them back in the same order and calls
 * the implementation. Results go back after an exception marker, so the proxy always calls
 * readException before reading a value. Default is an implementation that does nothing and reports
 * not connected with width 0.
 */
package br.com.quaneren.smartPOSService.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrinterService extends IInterface {
  static abstract class Stub extends Binder implements IPrinterService {
    private static final String DESCRIPTOR =
        "br.com.quaneren.smartPOSService.printer.IPrinterService";
    /**
     * Codes run from 1 to 6 and must match on both sides; reordering them sends calls to the wrong
     * method.
     */
    static final int TRANSACTION_eject = 6;
    static final int TRANSACTION_getPrinterWidth = 2;
    static final int TRANSACTION_isConnected = 1;
    static final int TRANSACTION_printImage = 5;
    static final int TRANSACTION_printText = 4;
    static final int TRANSACTION_setEnableAutoEject = 3;

    public Stub() {
      // Registering under DESCRIPTOR lets asInterface return this object directly within the same
      // process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an br.com.quaneren.smartPOSService.printer.IPrinterService interface,
     * generating a proxy if needed.
     */
    public static IPrinterService asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      // A local match is returned without marshalling. Otherwise the binder is wrapped in a proxy,
      // and a null binder gives null.
      IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof IPrinterService) {
        return (IPrinterService) iInterface;
      }
      return new PrinterServiceProxy(iBinder);
    }

    /**
     * Can be set once; any later call throws, even with null.
     */
    public static boolean setDefaultImpl(IPrinterService impl) {
      if (PrinterServiceProxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        PrinterServiceProxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IPrinterService getDefaultImpl() {
      return PrinterServiceProxy.sDefaultImpl;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int transactionId, Parcel parcelRequest, Parcel parcelReply, int flags) throws RemoteException {
      String _descriptor = DESCRIPTOR;
      // Any code other than INTERFACE_TRANSACTION is dispatched below. INTERFACE_TRANSACTION
      // itself replies with the descriptor at the end.
      if (transactionId != INTERFACE_TRANSACTION) {
        // Shared by two cases: the decoded flag for setEnableAutoEject and the answer of
        // isConnected.
        boolean _result;
        switch (transactionId) {
          case TRANSACTION_eject:
            parcelRequest.enforceInterface(_descriptor);
            // A null binder becomes a null callback, because asInterface returns null for null.
            IOnPrintFinished _arg0 = IOnPrintFinished.Stub.asInterface(parcelRequest.readStrongBinder());
            this.eject(_arg0);
            parcelReply.writeNoException();
            return true;
          case TRANSACTION_printImage:
            parcelRequest.enforceInterface(_descriptor);
            // A leading int tells whether a Bitmap follows: 1 from the proxy means one does, 0
            // means null. The callback binder is read after the bitmap.
            Bitmap _arg02 = parcelRequest.readInt() != 0
                ? Bitmap.CREATOR.createFromParcel(parcelRequest)
                : null;
            IOnPrintFinished _arg1 = IOnPrintFinished.Stub.asInterface(parcelRequest.readStrongBinder());
            this.printImage(_arg02, _arg1);
            parcelReply.writeNoException();
            return true;
          case TRANSACTION_printText:
            parcelRequest.enforceInterface(_descriptor);
            // The text is read first, then the callback binder, mirroring the proxy's write order.
            this.printText(parcelRequest.readString(), IOnPrintFinished.Stub.asInterface(parcelRequest.readStrongBinder()));
            parcelReply.writeNoException();
            return true;
          case TRANSACTION_setEnableAutoEject:
            parcelRequest.enforceInterface(_descriptor);
            // A boolean travels as an int, and any nonzero value counts as true.
            _result = parcelRequest.readInt() != 0;
            this.setEnableAutoEject(_result);
            parcelReply.writeNoException();
            return true;
          case TRANSACTION_getPrinterWidth:
            parcelRequest.enforceInterface(_descriptor);
            int _arg03 = this.getPrinterWidth();
            // The exception marker must come before the value, because the proxy reads them in
            // that order.
            parcelReply.writeNoException();
            parcelReply.writeInt(_arg03);
            return true;
          case TRANSACTION_isConnected:
            parcelRequest.enforceInterface(_descriptor);
            _result = this.isConnected();
            parcelReply.writeNoException();
            // Encoded as 1 or 0 so the proxy can decode it with a nonzero test.
            parcelReply.writeInt(_result ? 1 : 0);
            return true;
          default:
            // Unknown codes go to Binder's default handling, which can return false; a proxy then
            // turns to the default implementation.
            return super.onTransact(transactionId, parcelRequest, parcelReply, flags);
        }
      }
      parcelReply.writeString(_descriptor);
      return true;
    }

    private static class PrinterServiceProxy implements IPrinterService {
      public static IPrinterService sDefaultImpl;
      private IBinder remote;

      PrinterServiceProxy(IBinder remote) {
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
          boolean status = this.remote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
          // A false status means the remote did not handle the code; a registered default then
          // answers instead.
          if (!status && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().isConnected();
          }
          _reply.readException();
          // readException rethrows a remote exception before the int is decoded. For example, a
          // reply of 1 gives true.
          return _reply.readInt() != 0;
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public int getPrinterWidth() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(Stub.DESCRIPTOR);
          boolean status = this.remote.transact(Stub.TRANSACTION_getPrinterWidth, _data, _reply, 0);
          if (!status && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().getPrinterWidth();
          }
          _reply.readException();
          // The width is returned exactly as the service wrote it; no units or range are checked
          // here.
          return _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setEnableAutoEject(boolean enableAutoEject) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(Stub.DESCRIPTOR);
          // For example, true is sent as 1 and false as 0, matching the stub's nonzero test.
          _data.writeInt(enableAutoEject ? 1 : 0);
          boolean status = this.remote.transact(Stub.TRANSACTION_setEnableAutoEject, _data, _reply, 0);
          if (!status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().setEnableAutoEject(enableAutoEject);
            return;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void printText(String textToPrint, IOnPrintFinished onPrintFinished) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(Stub.DESCRIPTOR);
          _data.writeString(textToPrint);
          // A null callback is sent as a null binder, so the implementation receives null.
          _data.writeStrongBinder(onPrintFinished != null ? onPrintFinished.asBinder() : null);
          boolean status = this.remote.transact(Stub.TRANSACTION_printText, _data, _reply, 0);
          if (!status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().printText(textToPrint, onPrintFinished);
            return;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void printImage(Bitmap image, IOnPrintFinished onPrintFinished) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(Stub.DESCRIPTOR);
          // Marker 1 is followed by the bitmap's own serialized form; marker 0 stands for null.
          // This keeps the stub's reads aligned either way.
          if (image != null) {
            _data.writeInt(1);
            image.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          IBinder inOnPrintFinished = onPrintFinished != null
              ? onPrintFinished.asBinder()
              : null;
          _data.writeStrongBinder(inOnPrintFinished);
          boolean status = this.remote.transact(Stub.TRANSACTION_printImage, _data, _reply, 0);
          if (!status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().printImage(image, onPrintFinished);
            return;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void eject(IOnPrintFinished onPrintFinished) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(Stub.DESCRIPTOR);
          _data.writeStrongBinder(onPrintFinished != null ? onPrintFinished.asBinder() : null);
          // Flag 0 makes the call block until the service has returned from eject.
          boolean status = this.remote.transact(Stub.TRANSACTION_eject, _data, _reply, 0);
          if (!status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().eject(onPrintFinished);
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
   * Placeholder implementation: queries report false and 0, and commands are ignored.
   */
  public static class Default implements IPrinterService {
    @Override
    public boolean isConnected() throws RemoteException {
      return false;
    }

    @Override
    public int getPrinterWidth() throws RemoteException {
      return 0;
    }

    @Override
    public void setEnableAutoEject(boolean enable) throws RemoteException {}

    @Override
    public void printText(String text, IOnPrintFinished callback) throws RemoteException {}

    @Override
    public void printImage(Bitmap bmp, IOnPrintFinished callback) throws RemoteException {}

    @Override
    public void eject(IOnPrintFinished callback) throws RemoteException {}

    @Override
    public IBinder asBinder() {
      return null;
    }
  }

  void eject(IOnPrintFinished iOnPrintFinished) throws RemoteException;

  int getPrinterWidth() throws RemoteException;

  boolean isConnected() throws RemoteException;

  void printImage(Bitmap bitmap, IOnPrintFinished iOnPrintFinished) throws RemoteException;

  void printText(String text, IOnPrintFinished iOnPrintFinished) throws RemoteException;

  /**
   * Sent over Binder as an int, with nonzero meaning enabled.
   */
  void setEnableAutoEject(boolean enable) throws RemoteException;
}
