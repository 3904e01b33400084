// Stand-in for the Newland N910 SDK: receives device events.
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T> {
    void onEvent(T event, Handler handler);
}
