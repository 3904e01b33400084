package br.com.quaneren.posmp_api.store;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * <p>
 * Recebe as respostas da solicitação de atualização de status da aplicação enviada à loja.
 * </p>
 */
public class StoreBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = StoreBroadcastReceiver.class.getSimpleName();

    private static final String ACTION_UPDATE_STATUS_COMPLETE = "br.com.marketPlace.Receivers.AppStatusReceiver.action.UPDATE_STATUS_COMPLETE";

    private static final String EXTRA_MERCHANT_NAME = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.MERCHANT_NAME";
    private static final String EXTRA_MERCHANT_DOCUMENT_NUMBER = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.MERCHANT_DOCUMENT_NUMBER";
    private static final String EXTRA_SERIAL_NUMBER = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.SERIAL_NUMBER";
    private static final String EXTRA_LOGIC_NUMBER = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.LOGIC_NUMBER";
    private static final String EXTRA_ERROR = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.ERROR";

    private static OnAppStatusReceivedListener onAppStatusReceivedListener;

    /**
     * Método auxiliar para retornar o componente {@link ComponentName} enviado como receptor do resultado
     * em {@link br.com.quaneren.posmp_api.store.StoreUtils#sendInfo(Context)}.
     *
     * @param packageName {@link String}
     * @return {@link ComponentName}
     */
    public static ComponentName getComponentName(String packageName) {
        return new ComponentName(packageName, StoreBroadcastReceiver.class.getName());
    }

    public static void setAppStatusReceivedListener(OnAppStatusReceivedListener onAppStatusReceivedListener) {
        StoreBroadcastReceiver.onAppStatusReceivedListener = onAppStatusReceivedListener;
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals(ACTION_UPDATE_STATUS_COMPLETE)) {
            if (!intent.hasExtra(EXTRA_ERROR)) {
                String merchantName = intent.getStringExtra(EXTRA_MERCHANT_NAME);
                String merchantDocumentNumber = intent.getStringExtra(EXTRA_MERCHANT_DOCUMENT_NUMBER);
                String serialNumber = intent.getStringExtra(EXTRA_SERIAL_NUMBER);
                String logicNumber = intent.getStringExtra(EXTRA_LOGIC_NUMBER);

                if (onAppStatusReceivedListener != null) {
                    onAppStatusReceivedListener.onAppStatusUpdateComplete(merchantName, merchantDocumentNumber, serialNumber, logicNumber);
                    StoreBroadcastReceiver.onAppStatusReceivedListener = null;
                }
            } else {
                String error = intent.getStringExtra(EXTRA_ERROR);
                if (onAppStatusReceivedListener != null) {
                    onAppStatusReceivedListener.onAppStatusUpdateError(error);
                    StoreBroadcastReceiver.onAppStatusReceivedListener = null;
                }
            }
        }
    }

    public interface OnAppStatusReceivedListener {

        void onAppStatusUpdateComplete(String merchantName, String merchantDocumentNumber, String serialNumber, String logicNumber);

        void onAppStatusUpdateError(String message);
    }
}
