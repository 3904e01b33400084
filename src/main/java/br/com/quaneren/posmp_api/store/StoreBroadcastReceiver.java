/*
 * Receives the store's status-update replies and passes each one to a static list of listeners.
 * Whether the error extra is present decides between the error and the completion callback.
 * Registration and removal lock on the list. Dispatch goes over a snapshot of the list, so
 * listeners such as AppStatusUtils's one-shot listener can remove themselves while being called.
 * Broadcasts with any other action are ignored.
 */
package br.com.quaneren.posmp_api.store;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class StoreBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "StoreBroadcastReceiver";

    /**
     * AppStatusUtils sends this as the reply address. The class name must match this receiver for
     * replies to arrive.
     */
    public static ComponentName getComponentName(String packageName) {
        return new ComponentName(packageName,
                "br.com.quaneren.posmp_api.store.StoreBroadcastReceiver");
    }

    private static final String ACTION_UPDATE_STATUS_COMPLETE =
            "br.com.marketPlace.Receivers.AppStatusReceiver.action.UPDATE_STATUS_COMPLETE";
    private static final String EXTRA_MERCHANT_NAME =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.MERCHANT_NAME";
    private static final String EXTRA_MERCHANT_DOCUMENT_NUMBER =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.MERCHANT_DOCUMENT_NUMBER";
    private static final String EXTRA_SERIAL_NUMBER =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.SERIAL_NUMBER";
    private static final String EXTRA_LOGIC_NUMBER =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.LOGIC_NUMBER";
    private static final String EXTRA_ERROR =
            "br.com.marketPlace.Receivers.AppStatusReceiver.extra.ERROR";

    /**
     * Static so registrations outlive receiver instances, which Android creates fresh for each
     * broadcast.
     */
    private static final List<OnAppStatusReceivedListener> listeners = new ArrayList<OnAppStatusReceivedListener>();

    public static void addAppStatusReceivedListener(OnAppStatusReceivedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void removeAppStatusReceivedListener(OnAppStatusReceivedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Copies the list under the lock, so dispatch runs without holding it and self-removal during
     * iteration doesn't throw ConcurrentModificationException.
     */
    private static List<OnAppStatusReceivedListener> getListeners() {
        synchronized (listeners) {
            return new ArrayList<OnAppStatusReceivedListener>(listeners);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals(ACTION_UPDATE_STATUS_COMPLETE)) {
            // The key's presence alone picks the error path, so an error extra with a null value
            // still reaches onAppStatusUpdateError with null. Completion fields that are missing
            // arrive as null strings.
            if (!intent.hasExtra(EXTRA_ERROR)) {
                String merchantName = intent.getStringExtra(EXTRA_MERCHANT_NAME);
                String merchantDocumentNumber = intent.getStringExtra(EXTRA_MERCHANT_DOCUMENT_NUMBER);
                String serialNumber = intent.getStringExtra(EXTRA_SERIAL_NUMBER);
                String logicNumber = intent.getStringExtra(EXTRA_LOGIC_NUMBER);
                for (OnAppStatusReceivedListener listener : getListeners()) {
                    listener.onAppStatusUpdateComplete(merchantName, merchantDocumentNumber, serialNumber, logicNumber);
                }
            } else {
                String error = intent.getStringExtra(EXTRA_ERROR);
                for (OnAppStatusReceivedListener listener : getListeners()) {
                    listener.onAppStatusUpdateError(error);
                }
            }
        }
    }

    public interface OnAppStatusReceivedListener {
        void onAppStatusUpdateComplete(String merchantName, String merchantDocumentNumber,
                                       String serialNumber, String logicNumber);
        void onAppStatusUpdateError(String errorMessage);
    }
}
