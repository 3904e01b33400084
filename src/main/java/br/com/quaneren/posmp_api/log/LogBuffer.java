/*
 * Keeps recent log entries in a static list and mirrors them as a JSON array into AppPreferences.
 * load() rebuilds the list from the saved JSON, adds crash entries read from logcat, and saves
 * again when any were found. add() appends, trims to 20 and saves. fetchEntries() serializes a
 * leading run of entries, and dropSent() later removes that many from the front and saves. add,
 * fetchEntries and dropSent all lock on the list itself.
 */
package br.com.quaneren.posmp_api.log;

import br.com.quaneren.posmp_api.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// -------------------------------------------------------
// LOG BUFFER - The part of the memory where the logs are stored.
// -------------------------------------------------------

public class LogBuffer {

    /**
     * Stays null until load() runs. While it is null, add and dropSent do nothing and fetchEntries
     * returns null.
     */
    static List<LogEntry> entries = null;

    // Load logs
    static void load() {
        entries = new ArrayList<>();

        //load saved entries
        String appLogs = AppPreferences.getInstance().getAppLogs();
        // A missing value leaves the list empty. If the saved JSON fails part way, the entries
        // parsed before the JSONException are kept.
        if (appLogs != null) {
            try {
                JSONArray ja = new JSONArray(appLogs);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    entries.add(new LogEntry(jo));
                }
            }
            catch (JSONException e) {
                //ignore
            }
        }

        //load Android app log
        LogEntry[] crashLog = LogcatReader.readEntries();
        // The 20-entry cap is not applied here; the next add() trims the list, oldest first.
        if (crashLog != null && crashLog.length > 0) {
            for (LogEntry entry : crashLog) {
                entries.add(entry);
            }
            save();
        }
    }

    //Save logs
    static void save() {
        try {
            JSONArray ja = new JSONArray();
            for (LogEntry entry : entries) {
                ja.put(entry.toJson());
            }
            AppPreferences.getInstance().setAppLogs(ja.toString());
        }
        catch (JSONException e) {
            //ignore
        }
    }

    // Add log
    static void add(LogEntry entry) {
        if (entries != null) {
            synchronized (entries) {
                entries.add(entry);
                // Trims from the front, so the newest entries survive: with 20 stored, adding one
                // makes 21 and index 0 is removed.
                while (entries.size() > 20) {
                    entries.remove(0);
                }
                save();
            }
        }
    }

    // Fetch logs
    public static String fetchEntries(long timeBefore) {
        return fetchEntries(timeBefore, null);
    }

    // Fetch logs
    public static String fetchEntries(long timeBefore, Integer maxLength) {
        if (entries != null) {
            synchronized (entries) {
                try {
                    JSONArray ja = new JSONArray();
                    for (LogEntry entry : entries) {
                        if (entry.timestamp >= timeBefore) {
                            break;
                        }
                        ja.put(entry.toJson());
                        //keep data within the max length
                        if (maxLength != null && ja.toString().length() > maxLength) {
                            ja.remove(ja.length() - 1);
                            break;
                        }
                    }
                    return ja.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    // Delete logs
    public static void dropSent(String logData) {
        if (entries != null) {
            synchronized (entries) {
                try {
                    JSONArray ja = new JSONArray(logData);
                    while (ja.length() > 0 && entries.size() > 0) {
                        entries.remove(0);
                        ja.remove(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    entries.clear();
                }
                save();
            }
        }
    }

}
