/*
 * Binder interface for a process service, whose Stub.asInterface converts an IBinder into a
 * ProcessService. It returns the same object for an in-process binder attached under the
 * descriptor string, and a Proxy wrapping the binder in every other case.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface ProcessService extends IInterface {
    public static abstract class Stub extends Binder implements ProcessService {
        public Stub() {
        }

        public static ProcessService asInterface(IBinder binder) {
            // A null binder yields null instead of a Proxy, so callers must check the result.
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.system.process.UProcess");
                return (iinterface != null) &&
                        ((iinterface instanceof ProcessService)) ? (ProcessService) iinterface :
                        new Proxy(binder);
            }
        }

        private static class Proxy implements ProcessService {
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
