/*
 * On the statistics-request action, resends the status last saved by AppStatusUtils.sendInfo, with
 * no reply listener and no crash log. Any other action is only logged.
 */
package br.com.quaneren.posmp_api.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.quaneren.posmp_api.AppPreferences;
import br.com.quaneren.posmp_api.log.Logger;

public class StatisticsRequestReceiver extends BroadcastReceiver {

    private static final String TAG = "StatsRequestReceiver";

    public static final String ACTION_REQUEST_STATISTICS =
            "br.com.quaneren.statistics.action.REQUEST_STATISTICS";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "onReceive: " + intent);
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();

        // Requires both the matching action and an AppPreferences instance; otherwise the intent
        // is logged as faulty and ignored.
        if (action != null && action.equals(ACTION_REQUEST_STATISTICS)
                && AppPreferences.getInstance() != null) {
            AppStatusUtils.sendInfo(context,
                    AppPreferences.getInstance().getAppStatus());
        } else {
            Logger.debug(TAG, "faulty intent");
        }
    }
}
