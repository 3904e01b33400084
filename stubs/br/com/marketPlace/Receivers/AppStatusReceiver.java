// Stand-in for the store app's status receiver (br.com.marketPlace.Receivers.AppStatusReceiver):
// takes an app's UPDATE_STATUS report, keeps its extras (last report per package) and answers the
// component named in RESULT_RECEIVER with UPDATE_STATUS_COMPLETE carrying the merchant the
// terminal was activated for (see ActivationService), or with ERROR while it is not activated.
package br.com.marketPlace.Receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import br.com.marketPlace.Services.ActivationService;

public class AppStatusReceiver extends BroadcastReceiver {

    public static final String ACTION_UPDATE_STATUS = "br.com.marketPlace.Receivers.AppStatusReceiver.action.UPDATE_STATUS";
    public static final String ACTION_UPDATE_STATUS_COMPLETE = "br.com.marketPlace.Receivers.AppStatusReceiver.action.UPDATE_STATUS_COMPLETE";
    public static final String EXTRA_PACKAGE_NAME = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.PACKAGE_NAME";
    public static final String EXTRA_STATUS = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.STATUS";
    public static final String EXTRA_WIFI_STATS = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.WIFI_STATS";
    public static final String EXTRA_MOBILE_STATS = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.MOBILE_STATS";
    public static final String EXTRA_LOGS = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.LOGS";
    private static final String EXTRA_RESULT_RECEIVER = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.RESULT_RECEIVER";
    private static final String EXTRA_MERCHANT_NAME = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.MERCHANT_NAME";
    private static final String EXTRA_MERCHANT_DOCUMENT_NUMBER = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.MERCHANT_DOCUMENT_NUMBER";
    private static final String EXTRA_SERIAL_NUMBER = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.SERIAL_NUMBER";
    private static final String EXTRA_LOGIC_NUMBER = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.LOGIC_NUMBER";
    private static final String EXTRA_ERROR = "br.com.marketPlace.Receivers.AppStatusReceiver.extra.ERROR";

    /** Last report received from each package. */
    public final Map<String, Bundle> reports = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_UPDATE_STATUS.equals(intent.getAction())) {
            return;
        }
        reports.put(intent.getStringExtra(EXTRA_PACKAGE_NAME), intent.getExtras());
        ComponentName resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (resultReceiver == null) {
            return;
        }
        Intent reply = new Intent(ACTION_UPDATE_STATUS_COMPLETE).setComponent(resultReceiver);
        SharedPreferences merchant = ActivationService.merchant(context);
        if (!merchant.contains(ActivationService.KEY_LOGIC_NUMBER)) {
            reply.putExtra(EXTRA_ERROR, "Terminal not activated");
        } else {
            reply.putExtra(EXTRA_MERCHANT_NAME, merchant.getString(ActivationService.KEY_MERCHANT_NAME, null));
            reply.putExtra(EXTRA_MERCHANT_DOCUMENT_NUMBER, merchant.getString(ActivationService.KEY_MERCHANT_DOCUMENT_NUMBER, null));
            reply.putExtra(EXTRA_SERIAL_NUMBER, merchant.getString(ActivationService.KEY_SERIAL_NUMBER, null));
            reply.putExtra(EXTRA_LOGIC_NUMBER, merchant.getString(ActivationService.KEY_LOGIC_NUMBER, null));
        }
        context.sendBroadcast(reply);
    }
}
