/*
 * Gathers device and process statistics from Linux proc and sysfs text files, the getprop command,
 * ActivityManager and external storage. File reads go through readFileValue, which scans lines of
 * at most 1000 characters and returns either the first line or the trimmed rest of the first line
 * starting with a key, optionally collecting the lines it passes. cpuUsage keeps the previous
 * counter totals in static fields, so each call reports usage since the call before. Process
 * uptime, start time and average CPU convert tick counts from the process stat line at 100 ticks
 * per second and anchor them to a boot time derived from the wall clock.
 */
package br.com.quaneren.posmp_api.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import br.com.quaneren.posmp_api.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings({"unused"})
public class SystemInfo {

    private static final String TAG = "HardwareInfo";

    // Zero before the first cpuUsage call, so that call measures usage accumulated since boot.
    private static long sLastCpuTotal = 0;
    private static long sLastCpuIdle = 0;
    private static final float CLOCK_TICKS = 100f; // sysconf(_SC_CLK_TCK);

    public static Float cpuUsage() {
        String info = readProperty("/proc/stat", "cpu");
        if (info == null || info.isEmpty()) return null;

        try {
            // The "cpu" prefix has already been stripped, so indexes 0 to 3 are the first four
            // counters, with index 3 taken as idle; only these four make up the total.
            String[] array = info.split("\\s+");
            long cpuIdle = Long.parseLong(array[3]);
            long cpuTotal =
                Long.parseLong(array[0]) +
                Long.parseLong(array[1]) +
                Long.parseLong(array[2]) +
                Long.parseLong(array[3]);

            long idleDiff = cpuIdle - sLastCpuIdle;
            long totalDiff = cpuTotal - sLastCpuTotal;

            long cpuUsage = 0;
            // Busy share in tenths of a percent, plus 5 then divided by 10 to round to a whole
            // percent: totalDiff 200 and idleDiff 150 give 1000*50/200 = 250, then 255/10 = 25. A
            // zero delta reports 0.
            if(totalDiff != 0)
                cpuUsage = ((1000L * (totalDiff - idleDiff) / totalDiff + 5L)/10L);

            sLastCpuIdle = cpuIdle;
            sLastCpuTotal = cpuTotal;
            return (float)cpuUsage;
        }
        catch(NumberFormatException ex) {
            return null;
        }
    }

    private static String readSelfStat() {
        return readFirstLine("/proc/" + android.os.Process.myPid() + "/stat");
    }

    public static Float processCpuUsage() {

        String info = readSelfStat();
        if(info == null || info.isEmpty()) return null;

        String[] array = info.split("\\s+");

        // Indexes 13 and 14 are the 14th and 15th whitespace-separated fields of the stat line,
        // summed as the process's user and system ticks.
        long utime = Long.parseLong(array[13]);
        long stime = Long.parseLong(array[14]);

        long totalTime = utime + stime;
        // Average over the process lifetime: 500 ticks is 5 seconds, and 5 seconds over an uptime
        // of 50 seconds gives 10.
        return (((totalTime / CLOCK_TICKS) / uptimeSeconds(info)) * 100f);
    }

    public static Float processUptime() {
        return uptimeSeconds(readSelfStat());
    }

    private static Float uptimeSeconds(String procStat) {
        Long startTime = parseStartTimeMillis(procStat);
        if(startTime != null)
            return (System.currentTimeMillis() - startTime) / 1000f;
        else return null;
    }

    public static Long processStartTime() {
        return parseStartTimeMillis(readSelfStat());
    }

    public static Long parseStartTimeMillis(String procStat) {
        if(procStat == null || procStat.isEmpty()) return null;

        String[] array = procStat.split("\\s+");
        long startTimeTicks = Long.parseLong(array[21]);
        // Index 21 is the 22nd field, read as ticks after boot; at 100 ticks per second, 12345
        // ticks becomes 123450 ms, added to the boot time in milliseconds.
        return bootTimeMillis() + startTimeTicks * 1000L / (long) CLOCK_TICKS;
    }

    public static Float cpuTemperature() {
        String valueStr = readFirstLine("sys/class/thermal/thermal_zone0/temp");
        if(valueStr == null || valueStr.isEmpty()) return null;

        // The first line is divided by 1000, so a reading of 45000 gives 45.0; unparsable text
        // gives null.
        try { return (Float.parseFloat(valueStr) / 1000f); }
        catch (NumberFormatException ex) { return null; }
    }

    // One run of consecutive cpuinfo entries sharing an implementer value, with the part value of
    // each entry in file order.
    private static class CpuImplementer {

        String implementer;
        ArrayList<String> parts;

        CpuImplementer(String implementer) {
            this.implementer = implementer;
            this.parts = new ArrayList<>();
        }

        @Override
        public String toString() {
            // Run-length encodes adjacent equal parts: [a, a, b] gives "2x a; 1x b", while [a, b,
            // a] gives three groups because only neighbours merge.
            int count = 0;
            StringBuilder buf = new StringBuilder();
            String first = parts.get(0);

            for(String string : parts) {
                if(first.equals(string)) count++;
                else {
                    if(buf.length() > 0) buf.append("; ");
                    buf.append(count).append("x ").append(first);
                    first = string;
                    count = 1;
                }
            }

            if(buf.length() > 0) buf.append("; ");
            buf.append(count).append("x ").append(first);

            return "implementer " + implementer +
                    ": parts {" + buf + '}';
        }
    }

    /** Open cpuinfo and parse details */
    public static String describeCpus() {
        ArrayList<String> lines = new ArrayList<>();

        // The lines list receives every line read up to and including a match; when no Hardware
        // line exists it ends up holding the whole file, which the loop below parses. A found
        // Hardware value is returned as is.
        String hardware = readFileValue("/proc/cpuinfo",
                "Hardware\t:", lines);
        if(hardware != null) return hardware;

        ArrayList<CpuImplementer> cpus = new ArrayList<>();
        CpuImplementer current = null;
        for(String line : lines) {

            if(line.startsWith("CPU implementer\t:")) {
                String implementer = line.replace(
                        "CPU implementer\t:", "").trim();

                // A new group starts only when the implementer differs from the previous one, so a
                // repeated implementer in separate runs yields separate groups.
                if(current == null ||
                        !current.implementer.equals(implementer)) {
                    current = new CpuImplementer(implementer);
                    cpus.add(current);
                }
            } else {
                // Part lines before any implementer line are dropped.
                if(line.startsWith("CPU part\t:") && current != null) {
                    current.parts.add(line.replace("CPU part\t:", "")
                            .trim());
                }
            }
        }

        // Describe each implementer
        StringBuilder buf = new StringBuilder();
        for(CpuImplementer cpu : cpus) {
            // Groups are joined with ";" while parts within a group use "; ".
            if(buf.length() > 0) buf.append(";");
            buf.append(cpu.toString());
        }

        return buf.toString();
    }

    public static long totalMemory(Context context) {
        ActivityManager mgr =
                (ActivityManager)context.getSystemService(
                        Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info =
                new ActivityManager.MemoryInfo();
        mgr.getMemoryInfo(info);
        return info.totalMem;
    }

	public static long availableMemory(Context context) {
        ActivityManager mgr =
                (ActivityManager)context.getSystemService(
                        Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info =
                new ActivityManager.MemoryInfo();
        mgr.getMemoryInfo(info);
        return info.availMem;
	}

	public static long totalStorage() {
		// Both storage figures are byte counts for the external storage directory.
		return Environment.getExternalStorageDirectory().getTotalSpace();
	}

	public static long freeStorage() {
		return Environment.getExternalStorageDirectory().getFreeSpace();
	}

	public static String getSystemProperty(String key) {
        BufferedReader input = null;
        try {
            String line = null;
            // Runs getprop with the key and keeps only the first line of its output; no output
            // gives null from readLine, and an IOException is logged and gives null.
            Process p = Runtime.getRuntime().exec(new String[]{"getprop", key});
            input = new BufferedReader(new InputStreamReader(p
                    .getInputStream()), 1024);
            line = input.readLine();
            input.close();

            return line;
        } catch (IOException ex) {Logger.logException(ex);}
        finally {IoUtils.closeQuietly(input);}
		return null;
	}

    public static String readFirstLine(String path) {
        return readFileValue(path, null, null);
    }

    public static String readProperty(String path, String key) {
        return readFileValue(path, key, null);
    }

    public static String readFileValue(String path, String key,
                                       ArrayList<String> lines) {
        File file = new File(path);
        if(file.exists()) {
            BufferedReader input = null;
            try {
                input = new BufferedReader(new FileReader(path));
                String line;
                // readLimitedLine ends a line at either \n or \r and splits lines longer than 1000
                // characters into chunks, so a key is only matched at the start of a chunk, and a
                // \r\n pair yields an extra empty line.
                while((line = IoUtils.readLimitedLine(input, 1000)) != null) {

                    if(lines != null) lines.add(line);
                    // With no key the first line is returned even if it is empty.
                    if(key == null) return line;
                    else if(line.startsWith(key)) {
                        // replace removes every occurrence of the key in the line, not only the
                        // prefix, before trimming.
                        return line.replace(key, "").trim();
                    }
                }
            } catch (IOException ex) { Logger.logException(ex);}
            finally {IoUtils.closeQuietly(input);}
        }
        // A missing file, a read error or no matching line all give null.
        return null;
    }

    public static long bootTimeMillis() {
        // Wall-clock now minus milliseconds since boot, sleep included; the result shifts if the
        // wall clock is changed.
        return new Date().getTime() - SystemClock.elapsedRealtime();
    }
}
