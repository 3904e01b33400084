// Stand-in for the Newland N910 SDK: the event sent when the device connection closes.
package com.newland.mtype;

public class ConnectionCloseEvent {

    private final boolean success;

    public ConnectionCloseEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailed() {
        return !success;
    }
}
