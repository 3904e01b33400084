package br.com.quaneren.posmp_api;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.quaneren.posmp_api.store.AppStatus;

/**
 * Singleton wrapper over a private SharedPreferences file; init must run before getInstance is
 * used.
 */
public class AppPreferences {
    private static final String PREFS_NAME = "posmpapi_preferences";
    private final SharedPreferences preferences;

    private static AppPreferences instance;

    private static final String KEY_APP_STATUS = "app_status";

    private static final String KEY_LAST_STATS_TIMESTAMP = "last_stats_timestamp";
    private static final String KEY_LAST_STATS_WIFI = "last_stats_wifi";
    private static final String KEY_LAST_STATS_MOBILE = "last_stats_mobile";
    private static final String KEY_BATTERY_HISTORY = "battery_history";
    private static final String KEY_FOREGROUND_HISTORY = "foreground_history";
    private static final String KEY_APP_LOGS = "app_logs";

    /**
     * Returns null until init has been called.
     */
    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; contexts passed on later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
    }

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public AppStatus getAppStatus() {
        // A missing key falls back to the status string of INACTIVE.
        String status = preferences.getString(KEY_APP_STATUS, AppStatus.INACTIVE.getStatus());

        try {
            // fromStatus matches the status strings saved by setAppStatus; a stored string that is
            // not one ends up as INACTIVE instead of throwing.
            return AppStatus.fromStatus(status);
        } catch (IllegalArgumentException e) {
            return AppStatus.INACTIVE;
        }
    }

    public void setAppStatus(AppStatus status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_APP_STATUS, status.getStatus());
        // apply updates memory at once and writes to disk in the background, so a process kill
        // right after can lose the value.
        editor.apply();
    }

    /**
     * Retorna o timestamp do último registro de estatísticas.
     */
    public long getLastStatsTimestamp() {
        // Returns 0 when no statistics have been saved yet, and the two byte counters below do the
        // same.
        return preferences.getLong(KEY_LAST_STATS_TIMESTAMP, 0L);
    }

    /**
     * Retorna o valor de Wi-Fi salvo no último registro de estatísticas.
     */
    public long getLastStatsWifi() {
        return preferences.getLong(KEY_LAST_STATS_WIFI, 0L);
    }

    /**
     * Retorna o valor de rede móvel salvo no último registro de estatísticas.
     */
    public long getLastStatsMobile() {
        return preferences.getLong(KEY_LAST_STATS_MOBILE, 0L);
    }

    /**
     * Atualiza os valores do último registro de estatísticas.
     */
    public void setLastStats(long timestamp, long wifiBytes, long mobileBytes) {
        // All three values go through one editor, so they are applied together and never left
        // partly updated.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_STATS_TIMESTAMP, timestamp);
        editor.putLong(KEY_LAST_STATS_WIFI, wifiBytes);
        editor.putLong(KEY_LAST_STATS_MOBILE, mobileBytes);
        editor.apply();
    }

    /**
     * Retorna o histórico de status da bateria como string.
     */
    public String getBatteryHistory() {
        // Returns null when nothing has been saved; the foreground history and log getters behave
        // the same, so callers must handle null.
        return preferences.getString(KEY_BATTERY_HISTORY, null);
    }

    /**
     * Atualiza o histórico de status da bateria.
     */
    public void setBatteryHistory(String history) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_BATTERY_HISTORY, history);
        editor.apply();
    }


    /**
     * Retorna o histórico de primeiro plano como string.
     */
    public String getForegroundHistory() {
        return preferences.getString(KEY_FOREGROUND_HISTORY, null);
    }

    /**
     * Atualiza o histórico de primeiro plano.
     */
    public void setForegroundHistory(String history) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_FOREGROUND_HISTORY, history);
        editor.apply();
    }

    /**
     * Retorna os logs do aplicativo como string.
     */
    public String getAppLogs() {
        return preferences.getString(KEY_APP_LOGS, null);
    }

    /**
     * Atualiza os logs do aplicativo.
     */
    public void setAppLogs(String logs) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_APP_LOGS, logs);
        editor.apply();
    }

}
