/*
 * Resolves an IBinder to a ParamFile. A null binder yields null, and a local object registered
 * under the descriptor that implements ParamFile is returned without a wrapper.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ParamFile extends IInterface {

    abstract class ParamFileStub extends Binder implements ParamFile {

        public ParamFileStub() {
        }

        public static ParamFile asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.paramfile.UParamFile");

            if (localInterface != null && localInterface instanceof ParamFile) {
                return (ParamFile) localInterface;
            }

            // A binder from another process is wrapped in a proxy whose only method returns the
            // binder it holds.
            return new ParamFileProxy(binder);
        }


        private static class ParamFileProxy implements ParamFile {

            private IBinder remote;

            ParamFileProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
