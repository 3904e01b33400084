/*
 * Resolves an IBinder to a Location2 through LocationStub. A null binder gives null, and an object
 * in the same process found under the descriptor is returned directly.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Location2 extends IInterface {

    abstract class LocationStub extends Binder implements Location2 {

        public LocationStub() {
        }

        public static Location2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.location.ULocation");

            if (localInterface != null && localInterface instanceof Location2) {
                return (Location2) localInterface;
            }

            // Binders from another process are wrapped in a proxy that keeps the binder and
            // returns it from asBinder.
            return new LocationProxy(binder);
        }

        private static class LocationProxy implements Location2 {

            private IBinder remote;

            LocationProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
