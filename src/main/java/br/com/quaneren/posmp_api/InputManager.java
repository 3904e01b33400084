/*
 * Gets an InputManager from an IBinder. Null input returns null, and a same-process implementation
 * registered under the descriptor is returned instead of a wrapper.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface InputManager  extends IInterface {

    abstract class InputManagerStub extends Binder implements InputManager{
        public InputManagerStub() {
        }

        public static InputManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.input.UInputManager");

            if (localInterface != null && localInterface instanceof InputManager) {
                return (InputManager) localInterface;
            }

            // Any other binder becomes a proxy whose asBinder returns that binder; the proxy
            // declares no other operation.
            return new InputManagerProxy(binder);
        }


        private static class InputManagerProxy implements InputManager {

            private IBinder remote;

            InputManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
