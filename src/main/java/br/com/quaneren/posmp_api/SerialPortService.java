/*
 * Binder interface for a serial-port service, whose Stub.asInterface returns null for a null
 * binder, the in-process object when queryLocalInterface finds a matching one, and a new Proxy
 * around the binder otherwise.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SerialPortService extends IInterface {
    public static abstract class Stub extends Binder implements SerialPortService {
        public Stub() {
        }

        public static SerialPortService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.serialport.USerialPort");
                return (iinterface != null) && ((iinterface instanceof SerialPortService)) ?
                        (SerialPortService) iinterface : new Proxy(binder);
            }
        }

        /**
         * The Proxy only stores the binder for asBinder; a fresh one is built on each asInterface
         * call with a remote binder.
         */
        private static class Proxy implements SerialPortService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
