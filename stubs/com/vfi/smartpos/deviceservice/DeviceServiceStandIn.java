// Stand-in for the Verifone X990 device service (package com.vfi.smartpos.deviceservice, action
// com.vfi.smartpos.device_service) and its printer. It answers the library's PrinterSession
// getPrinter call (code 9) with a printer on the library's PrinterInterface; the printer keeps
// the images it was sent (decoded) and reports paper-out (error 0xF0) when a run sets it.
package com.vfi.smartpos.deviceservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import br.com.quaneren.posmp_api.printer.PrinterInterface;
import br.com.quaneren.posmp_api.printer.PrinterListener;

public class DeviceServiceStandIn extends Binder {
    static final String DESCRIPTOR = "com.vfi.smartpos.deviceservice.aidl.IDeviceService";

    public final PrinterStandIn printer = new PrinterStandIn();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 9) { // getPrinter
            data.enforceInterface(DESCRIPTOR);
            reply.writeNoException();
            reply.writeStrongBinder(printer);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    public static class PrinterStandIn extends PrinterInterface.PrinterStub {
        public final List<Bitmap> images = new CopyOnWriteArrayList<>();
        public volatile int density;
        public volatile boolean paperOut;

        @Override
        public void setDensity(int density) {
            this.density = density;
        }

        @Override
        public void printRaw(Bundle settings, byte[] data) {
            if (!paperOut) {
                images.add(BitmapFactory.decodeByteArray(data, settings.getInt("offset"), data.length));
            }
        }

        @Override
        public void registerListener(PrinterListener listener) throws RemoteException {
            if (paperOut) {
                listener.onError(0xF0);
            } else {
                listener.onFinish();
            }
        }
    }
}
