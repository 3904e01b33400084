/*
 * Collects crash records from the device log by running logcat as a child process, parsing each
 * output line into a LogEntry and merging consecutive lines of one record into a single string.
 * readCrashLog is the entry point: it reads the crash buffer through readCrashEntries,
 * readLogBuffer, parseEntries and runCommand, then clears the log so the next call only sees newer
 * records.
 */
package br.com.quaneren.posmp_api.store;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class LogcatReader {

    private static final String TAG = "LogcatUtils";

    /**
     * Matches the 18-character timestamp that "-vtime" output puts at the start of each line.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd kk:mm:ss.SSS", new Locale("pt", "BR"));

    /**
     * Blocks until the command closes its standard output, returning every line in order; failures
     * to start propagate to the caller.
     */
    private static List<String> runCommand(List<String> cmdline) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        Process process = (new ProcessBuilder()).command(cmdline).start();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                list.add(line);
            }
        } finally {
            // Closes the process's streams and ends it if it still runs.
            process.destroy();
        }
        return list;
    }

    /**
     * Lines that don't fit the LogEntry layout, such as short header lines, throw while being
     * parsed and are dropped.
     */
    private static List<LogEntry> parseEntries(List<String> cmdline) throws Exception {
        ArrayList<LogEntry> entries = new ArrayList<>();
        for (String line : runCommand(cmdline))
            try {
                entries.add(new LogEntry(line));
            } catch (Exception e) {
                // skip that line
            }
        return entries;
    }

    private static List<LogEntry> readLogBuffer(String buffer, String filter) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        list.add("logcat");
        // "-d" makes logcat dump and exit, so runCommand's read loop reaches end of stream instead
        // of waiting for new output.
        list.add("-b" + buffer);
        list.add("-vtime");
        list.add("-d");
        return parseEntries(list);
    }

    /**
     * Returns null on any failure; readCrashLog treats that the same as an empty log.
     */
    private static List<LogEntry> readCrashEntries(String filter) {
        try {
            return readLogBuffer("crash", filter);
        } catch (Exception e) {
        }
        return null;
    }

    private static void clearLogcat() {
        ArrayList<String> list = new ArrayList<>();
        list.add("logcat");
        list.add("-c");
        try {
            runCommand(list);
        } catch (Exception e) {
        }
    }

    static String[] readCrashLog() {
        List<LogEntry> entries = readCrashEntries(null);
        List<String> output = new ArrayList<>();
        if (entries != null && entries.size() > 0) {
            StringBuilder line = new StringBuilder();
            LogEntry prevEntry = null;
            for (LogEntry entry : entries) {
                if (prevEntry == null) {
                    line.append(entry.rawLine);
                } else {
                    // While these match, lines join one record and prevEntry stays on the record's
                    // first line, so every continuation is compared with that first line.
                    if (
                            prevEntry.time.equals(entry.time)
                                    && prevEntry.level.equals(entry.level)
                                    && prevEntry.pid == entry.pid
                                    && prevEntry.tag.equals(entry.tag)
                    ) {
                        // continuation of the same log record
                        line.append("\r\n").append(entry.message);
                        continue;
                    } else {
                        output.add(line.toString());
                        line.setLength(0);
                        line.append(entry.rawLine);
                    }
                }
                prevEntry = entry;
            }
            if (line.length() > 0)
                output.add(line.toString());
        }
        // Runs even when nothing was read, and returns null rather than an empty array.
        clearLogcat();
        return output.size() > 0 ? output.toArray(new String[0]) : null;
    }

    private static class LogEntry {
        Date time;
        String level;
        String tag;
        int pid;
        String message;
        String rawLine;

        /**
         * For "01-02 03:04:05.678 E/App( 1234): boom": level "E", '(' at 24 gives tag "App", pid "
         * 1234" trims to 1234, and the message starts three past ')', giving "boom".
         */
        LogEntry(String line) throws Exception {
            rawLine = line;
            time = TIME_FORMAT.parse(line.substring(0, 18));
            level = line.substring(19, 20);
            int x = line.substring(21).indexOf('(') + 21;
            tag = line.substring(21, x);
            int y = line.substring(x).indexOf(')') + x;
            pid = Integer.parseInt(line.substring(x + 1, y).trim());
            message = line.substring(y + 3);
        }
    }
}
