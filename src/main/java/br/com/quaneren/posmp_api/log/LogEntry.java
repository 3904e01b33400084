/*
 * Represents one log event in three forms: a new in-process event stamped with the current time
 * and pid, a crash line parsed from logcat's time format, and the JSON object that LogBuffer
 * stores. toJson and the JSONObject constructor use the same keys, so stored entries round-trip.
 */
package br.com.quaneren.posmp_api.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

// -------------------------------------------------------
// LOG ENTRY - Represents a log event.
// -------------------------------------------------------
public class LogEntry {

    long timestamp;
    int pid;
    LogLevel level;
    String tag;
    String message;

    //SimpleDateFormat with Br timestamp pattern; logcat leaves out the year, so the current one is put in front.
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy MM-dd kk:mm:ss.SSS", new Locale("pt","BR"));

    // Construct
    LogEntry(LogLevel level, String tag, String message) {
        timestamp = System.currentTimeMillis();
        pid = android.os.Process.myPid();
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    // Construct
    LogEntry(String source) throws Exception {
        // Expects a line such as "01-02 03:04:05.678 E/Tag( 1234): text". The first 18 characters
        // are the date, and the tag runs from index 21 to '('. The pid is trimmed from inside the
        // parentheses, and the message starts after "): ". That line yields tag "Tag", pid 1234
        // and message "text". The level letter is never read, so every entry is CRASH.
        timestamp = DATE_FORMAT.parse(Calendar.getInstance().get(Calendar.YEAR) + " " + source.substring(0, 18)).getTime();
        level = LogLevel.CRASH;
        int p1 = 0;
        p1 = source.substring(21).indexOf('(') + 21;
        tag = source.substring(21, p1);
        int p2 = source.substring(p1).indexOf(')') + p1;
        pid = Integer.parseInt(source.substring(p1 + 1, p2).trim());
        message = source.substring(p2 + 3);
    }

    // Construct
    LogEntry(JSONObject jo) throws JSONException {
        timestamp = jo.getLong("timestamp");
        pid = jo.getInt("pid");
        // Levels are stored by ordinal, so reordering LogLevel changes how saved entries are read
        // back.
        level = LogLevel.values()[jo.getInt("level")];
        tag = jo.getString("tag");
        message = jo.getString("message");
    }

    // Export
    JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("timestamp", timestamp);
        jo.put("pid", pid);
        jo.put("level", level.ordinal());
        jo.put("tag", tag);
        jo.put("message", message != null ? message : JSONObject.NULL);
        return jo;
    }

}
