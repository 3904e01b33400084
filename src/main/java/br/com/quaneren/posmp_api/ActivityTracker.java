/*
 * Tracks the application's activities to report which one is resumed and when the app as a whole
 * moves between foreground and background. The constructor registers the tracker with the
 * Application, and from then on the platform drives the lifecycle callbacks. The started and
 * stopped callbacks move a counter, and its 0→1 and 1→0 crossings notify every registered
 * listener. The resumed and paused callbacks set or clear the current activity. The listener list
 * is guarded by locking the list itself, while the current activity is guarded by locking the
 * tracker.
 */
package br.com.quaneren.posmp_api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private final List<ActivityTrackerListener> listeners;

    private Activity currentActivity = null;
    /**
     * Counts the activities that are between onActivityStarted and onActivityStopped. When going
     * from A to B, B starts (count 2) before A stops (count 1), so the switch does not produce a
     * background event.
     */
    private int startedCount = 0;

    public ActivityTracker(Context context) {
        super();
        currentActivity = null;
        startedCount = 0;
        listeners = new ArrayList<>();

        // The context is turned into its Application, so the callbacks cover every activity of the
        // app whatever kind of context the caller passes.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);

    }

    public void addListener(ActivityTrackerListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(ActivityTrackerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public Activity getCurrentActivity() {
        synchronized (this) {
            return currentActivity;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
        // Only the start that lifts the count from 0 to 1 reports foreground; later starts while
        // another activity is visible only raise the count.
        if (startedCount == 1) {
            synchronized (listeners) {
                for (ActivityTrackerListener listener : listeners) {
                    listener.onForeground();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on pause, so getCurrentActivity returns null while no activity is resumed.
        synchronized (this) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        if (startedCount == 0) {
            synchronized (listeners) {
                for (ActivityTrackerListener listener : listeners) {
                    listener.onBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface ActivityTrackerListener {
        void onStatusReset();

        void onBackground();

        void onForeground();
    }
}
