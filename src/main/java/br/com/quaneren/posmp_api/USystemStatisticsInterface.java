/*
 * Turns a binder into a USystemStatisticsInterface. asInterface checks for a same-process
 * implementation under its descriptor and otherwise wraps the binder in a proxy.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface USystemStatisticsInterface extends IInterface {

    public static abstract class USystemStatisticsStub extends Binder implements USystemStatisticsInterface {

        public static USystemStatisticsInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The lookup string must equal the descriptor the service registered with, or even a
            // same-process binder is treated as remote and proxied.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof USystemStatisticsInterface)) ? new USystemStatisticsProxy(iBinder) : (USystemStatisticsInterface) queryLocalInterface;
        }

        /**
         * Keeps the remote binder and exposes it through asBinder; it declares no further calls.
         */
        private static class USystemStatisticsProxy implements USystemStatisticsInterface {
            private IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            USystemStatisticsProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
        }
    }
}
