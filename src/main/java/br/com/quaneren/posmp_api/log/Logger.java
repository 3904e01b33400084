/*
 * Logging front end for the app. Each level method asks LogConfig separately about the console and
 * about the stored buffer, so one call may print, store, do both or do neither. Stored events go
 * to LogBuffer as LogEntry objects stamped with the current time and pid.
 */
package br.com.quaneren.posmp_api.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    ///Debug
    public static void debug(String tag, String string) {
        if (LogConfig.isConsoleLoggable(LogLevel.DEBUG, tag)) {
            // Android's Log throws on a null message, so the text "null" is printed instead. The
            // stored entry keeps the real null, which toJson writes as JSON null.
            Log.d(tag, string != null ? string : "null");
        }
        if (LogConfig.isFileLoggable(LogLevel.DEBUG, tag)) {
            record(LogLevel.DEBUG, tag, string);
        }
    }

    ///Info
    public static void info(String tag, String string) {
        if (LogConfig.isConsoleLoggable(LogLevel.INFO, tag)) {
            Log.i(tag, string != null ? string : "null");
        }
        if (LogConfig.isFileLoggable(LogLevel.INFO, tag)) {
            record(LogLevel.INFO, tag, string);
        }
    }

    ///Error
    public static void error(String tag, String string) {
        if (LogConfig.isConsoleLoggable(LogLevel.ERROR, tag)) {
            Log.e(tag, string != null ? string : "null");
        }
        if (LogConfig.isFileLoggable(LogLevel.ERROR, tag)) {
            record(LogLevel.ERROR, tag, string);
        }
    }

    ///Verbose
    public static void verbose(String tag, String string) {
        if (LogConfig.isConsoleLoggable(LogLevel.VERBOSE, tag)) {
            Log.v(tag, string != null ? string : "null");
        }
        if (LogConfig.isFileLoggable(LogLevel.VERBOSE, tag)) {
            record(LogLevel.VERBOSE, tag, string);
        }
    }

    ///Warning
    public static void warning(String tag, String string) {
        if (LogConfig.isConsoleLoggable(LogLevel.WARNING, tag)) {
            Log.w(tag, string != null ? string : "null");
        }
        if (LogConfig.isFileLoggable(LogLevel.WARNING, tag)) {
            record(LogLevel.WARNING, tag, string);
        }
    }

    /**
     * Skips the level and tag filters. The stack trace is printed whenever logging is enabled, and
     * it is stored as an ERROR entry tagged "exception" whenever persistence is enabled.
     */
    public static void logException(Exception e) {
        if (LogConfig.isEnabled()) {
            e.printStackTrace();
        }
        if (LogConfig.isPersistEnabled()) {
            logStackTrace(e);
        }
    }

    /**
     * LogBuffer.add drops the entry silently if LogConfig.initialize has not loaded the buffer
     * yet.
     */
    private static void record(LogLevel level, String tag, String message) {
        LogBuffer.add(new LogEntry(level, tag, message));
    }

    private static void logStackTrace(Exception e) {
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        String message = errors.toString();
        LogBuffer.add(new LogEntry(LogLevel.ERROR, "exception", message));
    }

}
