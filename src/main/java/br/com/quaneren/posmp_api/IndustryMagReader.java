/*
 * Supplies a way to get an IndustryMagReader from an IBinder. A null binder yields null, and a
 * local object found under the descriptor and implementing the interface is returned directly.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IndustryMagReader extends IInterface {

    abstract class IndustryMagReaderStub extends Binder implements IndustryMagReader {
        public IndustryMagReaderStub() {
        }

        public static IndustryMagReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");

            if (localInterface != null && localInterface instanceof IndustryMagReader) {
                return (IndustryMagReader) localInterface;
            }

            // Binders from another process are wrapped in a proxy whose only method, asBinder,
            // returns the original binder reference.
            return new IndustryMagReaderProxy(binder);
        }

        private static class IndustryMagReaderProxy implements IndustryMagReader {

            private IBinder remote;

            IndustryMagReaderProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
