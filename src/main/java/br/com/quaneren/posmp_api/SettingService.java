/*
 * Binder interface for a settings service; Stub.asInterface converts an IBinder into a
 * SettingService, handing back the local object when the binder belongs to this process and
 * wrapping it in a Proxy when it does not.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface SettingService extends IInterface {
    public static abstract class Stub extends Binder implements SettingService {
        public Stub() {
        }

        public static SettingService asInterface(IBinder binder) {
            // Null input returns null, so no Proxy is built around a missing binder.
            if (binder == null) {
                return null;
            } else {
                IInterface iinterface = binder.queryLocalInterface(
                        "com.brirara.apiservice.aidl.system.setting.USetting");
                return (iinterface != null) &&
                        ((iinterface instanceof SettingService)) ? (SettingService) iinterface :
                        new SettingService.Stub.Proxy(binder);
            }
        }

        /**
         * The Proxy holds the binder solely for asBinder.
         */
        private static class Proxy implements SettingService {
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
