/*
 * Turns an IBinder into an LkiTool. A null binder gives null, and a local object registered under
 * the descriptor and implementing LkiTool is returned unwrapped.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface LkiTool extends IInterface {

    abstract class LkiToolStub extends Binder implements LkiTool {
        public LkiToolStub() {
        }

        public static LkiTool asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.lki.ULKITool");

            if (localInterface != null && localInterface instanceof LkiTool) {
                return (LkiTool) localInterface;
            }

            // Remote binders get a proxy whose only operation, asBinder, returns the stored
            // binder.
            return new LkiToolProxy(binder);
        }

        private static class LkiToolProxy implements LkiTool {

            private IBinder remote;

            LkiToolProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
