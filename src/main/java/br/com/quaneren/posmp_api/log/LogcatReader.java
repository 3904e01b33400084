/*
 * Runs the logcat command as a child process to collect the crash buffer and turn its lines into
 * LogEntry objects. readEntries() reads the buffer and folds the lines of one event together. It
 * then runs logcat -c and returns an array that LogBuffer.load() appends. Any exception along that
 * path yields null instead.
 */
package br.com.quaneren.posmp_api.log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// -------------------------------------------------------
// LOGCAT READER
// -------------------------------------------------------

public class LogcatReader {

    private final static String TAG = "LogcatUtils";

    //SimpleDateFormat with Br timestamp pattern.
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd kk:mm:ss.SSS", new Locale("pt","BR"));

    // Get last logs
    public static LogEntry[] readEntries() {
        try {
            List<LogEntry> entries = LogcatReader.readCrashLog(null);
            mergeDuplicates(entries);
            clearLogcat();
            return entries.toArray(new LogEntry[0]);
        } catch (Exception e) {
            return null;
        }
    }

    // Run Logcat
    static List<String> runLogcat(List<String> params) throws Exception {
        // readLine blocks until logcat closes its output, so this returns only after the command
        // has finished writing.
        List<String> list = new ArrayList<>();
        Process logcat = new ProcessBuilder().command(params).start();
        BufferedReader br = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
        String line;
        while ((line = br.readLine()) != null) {
            list.add(line);
        }
        // Closes the process's streams and ends it, as -d has already made it exit.
        logcat.destroy();
        return list;
    }

    // Parse logs
    static List<LogEntry> parseEntries(List<String> params) throws Exception {
        // Each line that LogEntry cannot parse, such as a "beginning of" divider, is skipped on
        // its own rather than failing the whole read.
        List<String> output = runLogcat(params);
        List<LogEntry> entries = new ArrayList<>();
        for (String line : output) {
            try {
                entries.add(new LogEntry(line));
            } catch (Exception e) {
                // skip lines that are not log entries
            }
        }
        return entries;
    }

    // Log reader for buffer.
    static List<LogEntry> readBuffer(String buffer, String whitelist) throws Exception {
        // Builds "logcat -b<buffer> -vtime -d". The time format is the one LogEntry(String)
        // parses, and -d makes logcat dump and exit, so runLogcat reaches end of stream.
        List<String> params = new ArrayList<>();
        params.add("logcat");
        params.add("-b" + buffer);
        params.add("-vtime");
        params.add("-d");
        return parseEntries(params);
    }
    // Read crash log.
    static List<LogEntry> readCrashLog(String whitelist) throws Exception {
        return readBuffer("crash", whitelist);
    }

    // Merge logs with same values.
    static void mergeDuplicates(List<LogEntry> entries) {
        // Logcat writes each line of a multi-line message, such as a stack trace, as its own entry
        // with the same header. Each entry matching the last kept one in timestamp, level, pid and
        // tag is appended to it after a CRLF, so three such trace lines become one entry. The i--
        // after each removal keeps the next element from being skipped.
        if (entries.size() > 0) {
            LogEntry lastEntry = null;
            for (int i = 0; i < entries.size(); i++) {
                LogEntry curEntry = entries.get(i);
                if (lastEntry != null
                        && lastEntry.timestamp == curEntry.timestamp
                        && lastEntry.level.equals(curEntry.level)
                        && lastEntry.pid == curEntry.pid
                        && lastEntry.tag.equals(curEntry.tag)) {
                    lastEntry.message = lastEntry.message + "\r\n" + curEntry.message;
                    entries.remove(i--);
                } else {
                    lastEntry = curEntry;
                }
            }
        }
    }

    // Clear logs
    static void clearLogcat() {
        List<String> params = new ArrayList<>();
        params.add("logcat");
        params.add("-c");
        try {
            runLogcat(params);
        } catch (Exception e) {
            // ignore
        }
    }

}
