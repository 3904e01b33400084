/*
 * Announces this app's moves between foreground and background. The constructor registers a
 * listener on the ActivityTracker, and each transition sends a broadcast with the
 * foreground-changed action, the package name and a boolean state. Broadcasting starts as soon as
 * an instance is constructed, and nothing here removes the listener.
 */
package br.com.quaneren.posmp_api.util;

import android.content.Context;
import android.content.Intent;

import br.com.quaneren.posmp_api.ActivityTracker;
import br.com.quaneren.posmp_api.log.Logger;

public class ForegroundBroadcaster {

    private static final String TAG = "ForegroundBroadcaster";
    private static final String ACTION_FOREGROUND_CHANGED =
            "br.com.quaneren.store.monitor.action.FOREGROUND_CHANGED";
    private static final String EXTRA_PACKAGE_NAME =
            "br.com.quaneren.store.monitor.extra.PACKAGE_NAME";
    private static final String EXTRA_IN_FOREGROUND =
            "br.com.quaneren.store.monitor.extra.IN_FOREGROUND";

    public ForegroundBroadcaster(final Context context, ActivityTracker activityTracker) {
        activityTracker.addListener(new ActivityTracker.ActivityTrackerListener() {
            @Override
            public void onForeground() {
                Logger.verbose(TAG, "OnMovedToForeground");
                sendForegroundBroadcast(context, true);
            }

            @Override
            public void onBackground() {
                Logger.verbose(TAG, "OnMovedToBackground");
                sendForegroundBroadcast(context, false);
            }

            // A status reset sends no broadcast.
            @Override
            public void onStatusReset() {
            }
        });
    }

    private void sendForegroundBroadcast(Context context, boolean inForeground) {
        // No component or package is set, so delivery depends only on which receivers match the
        // action.
        Intent broadCast = new Intent(ACTION_FOREGROUND_CHANGED);
        broadCast.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        broadCast.putExtra(EXTRA_IN_FOREGROUND, inForeground);
        context.sendBroadcast(broadCast);
    }
}
