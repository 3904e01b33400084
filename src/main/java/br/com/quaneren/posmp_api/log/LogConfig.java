/*
 * Holds the static switches and filters that decide whether Logger prints a message to the Android
 * console, stores it in LogBuffer, does both or does neither. initialize() must run first: it
 * prepares AppPreferences, empties every filter set and loads the buffer. Before that, the add*
 * methods hit null sets and throw NullPointerException. Console output is gated by enabled and
 * storage by persistent, independently of each other.
 */
package br.com.quaneren.posmp_api.log;

import android.content.Context;

import br.com.quaneren.posmp_api.AppPreferences;

import java.util.HashSet;

public class LogConfig {

    static boolean enabled;
    static boolean persistent;
    static HashSet<LogLevel> consoleLevels;
    static HashSet<LogLevel> fileLevels;
    static HashSet<String> consoleTags;
    static HashSet<String> fileTags;

    public static void initialize(Context context, boolean enabled) {
        initialize(context, enabled, false);
    }

    /**
     * Calling this again discards every level and tag filter added earlier and reloads the buffer
     * from preferences.
     */
    public static void initialize(Context context, boolean enabled, boolean persistent) {
        AppPreferences.init(context);
        LogConfig.enabled = enabled;
        LogConfig.persistent = persistent;
        consoleLevels = new HashSet<>();
        fileLevels = new HashSet<>();
        consoleTags = new HashSet<>();
        fileTags = new HashSet<>();
        LogBuffer.load();
    }

    static boolean isEnabled() {
        return enabled;
    }

    static boolean isPersistEnabled() {
        return persistent;
    }

    public static void addConsoleLevel(LogLevel level) {
        consoleLevels.add(level);
    }

    public static void addConsoleLevels(LogLevel[] levels) {
        for (LogLevel level : levels) {
            consoleLevels.add(level);
        }
    }

    public static void addFileLevel(LogLevel level) {
        fileLevels.add(level);
    }

    public static void addFileLevels(LogLevel[] levels) {
        for (LogLevel level : levels) {
            fileLevels.add(level);
        }
    }

    public static void addConsoleTag(String tag) {
        consoleTags.add(tag);
    }

    public static void addConsoleTags(String[] tags) {
        for (String tag : tags) {
            consoleTags.add(tag);
        }
    }

    public static void addFileTag(String tag) {
        fileTags.add(tag);
    }

    public static void addFileTags(String[] tags) {
        for (String tag : tags) {
            fileTags.add(tag);
        }
    }

    /**
     * An empty set lets everything through, but once a set has any member, only its members pass.
     * For example, with consoleLevels {ERROR} and no tags, an ERROR with any tag is printed and an
     * INFO is not.
     */
    static boolean isConsoleLoggable(LogLevel level, String tag) {
        return isEnabled()
                && (consoleLevels.isEmpty() || consoleLevels.contains(level))
                && (consoleTags.isEmpty() || consoleTags.contains(tag));
    }

    static boolean isFileLoggable(LogLevel level, String tag) {
        return isPersistEnabled()
                && (fileLevels.isEmpty() || fileLevels.contains(level))
                && (fileTags.isEmpty() || fileTags.contains(tag));
    }

}
