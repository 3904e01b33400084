// Stand-in for the brirara device service (package and action com.brirara.apiservice, descriptor
// com.brirara.apiservice.aidl.UDeviceService) used by the Ingenico A8/DX8000/DX4000 printer. It
// answers the library's UDeviceService calls (startPrint 1, setPrintConfig 2, getBinder 15) on the
// wire and hands out a printer on the library's PrinterService2 (UPrinter), and the RF reader
// (helper stand-in RfReaderStandIn) when asked for device "USERCARD". The printer keeps the
// text lines and decoded images it was sent and reports its status (240 = paper out) to the job's
// listener.
package com.brirara.apiservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import br.com.quaneren.posmp_api.PrinterService2;
import br.com.quaneren.posmp_api.printer.OnPrintListener;

public class DeviceServiceStandIn extends Binder {
    static final String DESCRIPTOR = "com.brirara.apiservice.aidl.UDeviceService";

    public final PrinterStandIn printer = new PrinterStandIn();
    /** Number of print sessions opened (startPrint) and closed (setPrintConfig(null)). */
    public volatile int sessionsOpened, sessionsClosed;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: // startPrint(Bundle, IBinder)
                data.enforceInterface(DESCRIPTOR);
                sessionsOpened++;
                reply.writeNoException();
                return true;
            case 2: // setPrintConfig(Bundle)
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() == 0) {
                    sessionsClosed++;
                }
                reply.writeNoException();
                return true;
            case RfReaderStandIn.DEVICE_SERVICE_TRANSACTION: { // a reader by device name
                data.enforceInterface(DESCRIPTOR);
                String deviceName = data.readString();
                reply.writeNoException();
                reply.writeStrongBinder("USERCARD".equals(deviceName) ? RfReaderStandIn.INSTANCE : null);
                return true;
            }
            case 15: // getBinder: the printer
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeStrongBinder(printer);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static class PrinterStandIn extends PrinterService2.Stub {
        public static final int STATUS_PAPER_OUT = 240;

        public final List<String> lines = new CopyOnWriteArrayList<>();
        public final List<Bitmap> images = new CopyOnWriteArrayList<>();
        public final Map<String, Integer> settings = new ConcurrentHashMap<>();
        public volatile int feeds;
        /** Jobs ended by registerCallback. */
        public volatile int jobs;
        /** The printer's status word: 0 ready, STATUS_PAPER_OUT, or any code a run sets. */
        public volatile int status;

        public void setPaperOut(boolean paperOut) {
            status = paperOut ? STATUS_PAPER_OUT : 0;
        }

        @Override
        public void setHeatLevel(int level) {
            settings.put("heatLevel", level);
        }

        @Override
        public void setLineSpacing(int spacing) {
            settings.put("lineSpacing", spacing);
        }

        @Override
        public void setGrayLevel(int level) {
            settings.put("grayLevel", level);
        }

        @Override
        public void setPrintSpeed(int speed) {
            settings.put("printSpeed", speed);
        }

        @Override
        public void writeData(int format, byte[] data) {
            if (status == 0) {
                images.add(BitmapFactory.decodeByteArray(data, 0, data.length));
            }
        }

        @Override
        public void setUnderline(int mode) {
            settings.put("underline", mode);
        }

        @Override
        public void printText(int mode, String text) {
            if (status == 0) {
                lines.add(text);
            }
        }

        @Override
        public void setFontSize(int size) {
            settings.put("fontSize", size);
        }

        @Override
        public void registerCallback(OnPrintListener listener) throws RemoteException {
            jobs++;
            if (status != 0) {
                listener.onError(status);
            } else {
                listener.onFinish();
            }
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public void feedPaper() {
            feeds++;
        }

        @Override
        public void setDotSize(int size) {
            settings.put("dotSize", size);
        }
    }
}
