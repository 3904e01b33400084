/*
 * Provides asInterface for the Keyboard Binder interface. It returns null for null, and a local
 * implementation if queryLocalInterface finds one under the descriptor.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Keyboard  extends IInterface {

    abstract class KeyboardStub extends Binder implements Keyboard {
        public KeyboardStub() {
        }

        public static Keyboard asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.keyboard.UKeyboard");

            if (localInterface != null && localInterface instanceof Keyboard) {
                return (Keyboard) localInterface;
            }

            // Otherwise the binder is wrapped in a proxy whose asBinder returns the same binder.
            return new KeyboardProxy(binder);
        }

        private static class KeyboardProxy implements Keyboard {

            private IBinder remote;

            KeyboardProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
