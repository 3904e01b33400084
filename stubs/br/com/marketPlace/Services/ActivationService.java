// Stand-in for the store app's activation service (br.com.marketPlace.Services.ActivationService):
// takes an ACTIVATE request, announces ACTIVATION_STARTED, then either keeps the merchant it names
// and announces ACTIVATION_COMPLETE, or announces ACTIVATION_INTERRUPTED with the error message
// when the request lacks the CNPJ or the logic number. A run starts it with the intent the library
// sent (the library only calls startService).
package br.com.marketPlace.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

public class ActivationService extends Service {

    public static final String ACTION_ACTIVATE = "br.com.marketPlace.Services.ActivationService.action.ACTIVATE";
    public static final String ACTION_ACTIVATION_STARTED = "br.com.marketPlace.Services.ActivationService.action.ACTIVATION_STARTED";
    public static final String ACTION_ACTIVATION_COMPLETE = "br.com.marketPlace.Services.ActivationService.action.ACTIVATION_COMPLETE";
    public static final String ACTION_ACTIVATION_INTERRUPTED = "br.com.marketPlace.Services.ActivationService.action.ACTIVATION_INTERRUPTED";
    public static final String EXTRA_ERROR_MESSAGE = "br.com.marketPlace.Services.ActivationService.extra.ERROR_MESSAGE";

    private static final String EXTRA_CNPJ = "br.com.marketPlace.Services.ActivationService.extra.CNPJ";
    private static final String EXTRA_LOGIC_NUMBER = "br.com.marketPlace.Services.ActivationService.extra.LOGIC_NUMBER";
    private static final String EXTRA_SERIAL_NUMBER = "br.com.marketPlace.Services.ActivationService.extra.SERIAL_NUMBER";
    private static final String EXTRA_COMPANY_NAME = "br.com.marketPlace.Services.ActivationService.extra.RAZAOSOCIAL";

    /** Keys of the activated merchant in merchant(context). */
    public static final String KEY_MERCHANT_NAME = "merchantName";
    public static final String KEY_MERCHANT_DOCUMENT_NUMBER = "merchantDocumentNumber";
    public static final String KEY_SERIAL_NUMBER = "serialNumber";
    public static final String KEY_LOGIC_NUMBER = "logicNumber";

    /** The store's record of the merchant this terminal is activated for (empty until activated). */
    public static SharedPreferences merchant(Context context) {
        return context.getSharedPreferences("br.com.marketPlace.merchant", Context.MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_ACTIVATE.equals(intent.getAction())) {
            sendBroadcast(new Intent(ACTION_ACTIVATION_STARTED));
            String cnpj = intent.getStringExtra(EXTRA_CNPJ);
            String logicNumber = intent.getStringExtra(EXTRA_LOGIC_NUMBER);
            if (TextUtils.isEmpty(cnpj) || TextUtils.isEmpty(logicNumber)) {
                sendBroadcast(new Intent(ACTION_ACTIVATION_INTERRUPTED)
                        .putExtra(EXTRA_ERROR_MESSAGE, TextUtils.isEmpty(cnpj) ? "CNPJ missing" : "Logic number missing"));
            } else {
                merchant(this).edit()
                        .putString(KEY_MERCHANT_NAME, intent.getStringExtra(EXTRA_COMPANY_NAME))
                        .putString(KEY_MERCHANT_DOCUMENT_NUMBER, cnpj)
                        .putString(KEY_SERIAL_NUMBER, intent.getStringExtra(EXTRA_SERIAL_NUMBER))
                        .putString(KEY_LOGIC_NUMBER, logicNumber)
                        .commit();
                sendBroadcast(new Intent(ACTION_ACTIVATION_COMPLETE));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
