/*
 * Receives the three activation broadcasts (started, complete, interrupted) and forwards each to a
 * single optional listener, passing the error message extra only for the interrupted case. Callers
 * register an instance with the filter from getActivationIntentFilter and attach a listener
 * through setListener; without a listener every broadcast is ignored.
 */
package br.com.quaneren.posmp_api.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ActivationStatusReceiver extends BroadcastReceiver {

    private static final String TAG = "ActivationStatusReceiver";

    public static final String ACTION_ACTIVATION_STARTED = "br.com.marketPlace.Services.ActivationService.action.ACTIVATION_STARTED";
    public static final String ACTION_ACTIVATION_COMPLETE = "br.com.marketPlace.Services.ActivationService.action.ACTIVATION_COMPLETE";
    public static final String ACTION_ACTIVATION_INTERRUPTED = "br.com.marketPlace.Services.ActivationService.action.ACTIVATION_INTERRUPTED";

    public static final String EXTRA_ERROR_MESSAGE = "br.com.marketPlace.Services.ActivationService.extra.ERROR_MESSAGE";

    /**
     * This field may stay null, and every dispatch checks it, so broadcasts that arrive before
     * setListener are dropped, not queued.
     */
    private OnActivationStatusReceivedListener onActivationStatusReceivedListener;

    /**
     * Builds a fresh filter on each call that matches exactly the three actions onReceive handles,
     * so a receiver registered with it gets no other actions.
     */
    public static IntentFilter getActivationIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ACTIVATION_STARTED);
        intentFilter.addAction(ACTION_ACTIVATION_COMPLETE);
        intentFilter.addAction(ACTION_ACTIVATION_INTERRUPTED);
        return intentFilter;
    }

    public void setListener(OnActivationStatusReceivedListener onActivationStatusReceivedListener) {
        this.onActivationStatusReceivedListener = onActivationStatusReceivedListener;
    }

    @Override public void onReceive(Context context, Intent intent) {
        // A switch on a null String throws, so a missing intent or action returns here first.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {
            case ACTION_ACTIVATION_STARTED:
                if (onActivationStatusReceivedListener != null)
                    onActivationStatusReceivedListener.onActivationStatusStartedReceived();
                break;

            case ACTION_ACTIVATION_COMPLETE:
                if (onActivationStatusReceivedListener != null)
                    onActivationStatusReceivedListener.onActivationStatusCompletedReceived();
                break;

            case ACTION_ACTIVATION_INTERRUPTED:
                // getStringExtra yields null when the broadcast carries no message, and that null
                // is passed on to the listener unchanged.
                String errorMessage = intent.getStringExtra(EXTRA_ERROR_MESSAGE);
                if (onActivationStatusReceivedListener != null)
                    onActivationStatusReceivedListener.onActivationInterruptedReceived(errorMessage);
                break;
        }
    }

    public interface OnActivationStatusReceivedListener {

        void onActivationStatusStartedReceived();

        void onActivationStatusCompletedReceived();

        void onActivationInterruptedReceived(String error);
    }
}
