/*
 * Checks the logging pipeline under Robolectric. Logger calls pass the level filter set by
 * LogConfig into LogBuffer, which stores entries and hands them out through fetchEntries and
 * dropSent. AppStatusUtils.sendInfo ships the stored entries inside the status report that the
 * installed store receiver records. Every test starts from Host.resetLibrary, so buffer and
 * configuration state does not leak between tests, and a second LogConfig.initialize call acts as
 * an app restart that reloads the buffer.
 */
package br.com.quaneren.posmp_api.log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.marketPlace.Receivers.AppStatusReceiver;
import br.com.quaneren.posmp_api.Host;
import br.com.quaneren.posmp_api.store.AppStatus;
import br.com.quaneren.posmp_api.store.AppStatusUtils;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.resetLibrary();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sends an ACTIVE status and idles the main looper, so the broadcast posted by sendInfo
     * reaches the store receiver before the test reads store.reports. Without the sleep, an entry
     * logged in the same millisecond as the send would not count as older and would be left out.
     */
    private void sendStatus() throws InterruptedException {
        Thread.sleep(2); // only entries older than the send are shipped
        AppStatusUtils.sendInfo(app, AppStatus.ACTIVE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedLogsGoWithTheStatus_onceEvenAcrossRestarts() throws Exception {
        LogConfig.initialize(app, true, true);
        LogConfig.addFileLevel(LogLevel.ERROR);
        AppStatusReceiver store = Host.installStore(app);
        Host.activate("12345678000199", "Padaria", "SN-1", "LN-1");

        Logger.debug("Pay", "not stored");
        Logger.error("Pay", "boom");
        sendStatus();

        // The report stores the logs as a JSON array string under EXTRA_LOGS. Each entry carries a
        // message and a level, the level being the LogLevel ordinal.
        JSONArray sent = new JSONArray(store.reports.get(app.getPackageName()).getString(AppStatusReceiver.EXTRA_LOGS));
        assertEquals(1, sent.length());
        assertEquals("boom", sent.getJSONObject(0).getString("message"));
        assertEquals(LogLevel.ERROR.ordinal(), sent.getJSONObject(0).getInt("level"));

        LogConfig.initialize(app, true, true); // the app starts again: the buffer is loaded from storage
        sendStatus();
        assertEquals("[]", store.reports.get(app.getPackageName()).getString(AppStatusReceiver.EXTRA_LOGS));
    }

    @Test
    public void aNullMessage_isStored_andTheEntriesAfterItReload() throws Exception {
        LogConfig.initialize(app, false, true);
        Logger.info("T", null);
        Logger.info("T", "after");

        LogConfig.initialize(app, false, true); // the app starts again
        // Adding one millisecond to the cut-off includes entries logged in the current
        // millisecond. The null-message entry still counts, so two entries come back.
        JSONArray all = new JSONArray(LogBuffer.fetchEntries(System.currentTimeMillis() + 1));
        assertEquals(2, all.length());
        assertEquals("after", all.getJSONObject(1).getString("message"));
    }

    @Test
    public void buffer_keepsTheNewest20_fetchRespectsLength_dropRemovesFromFront() throws Exception {
        LogConfig.initialize(app, false, true);
        for (int i = 0; i < 25; i++) {
            Logger.info("T", "m" + i);
        }
        long now = System.currentTimeMillis() + 1;

        JSONArray all = new JSONArray(LogBuffer.fetchEntries(now));
        assertEquals(20, all.length());
        assertEquals("m5", all.getJSONObject(0).getString("message"));

        // The limit is three serialized entries plus four characters. Entries m5, m6 and m7 have
        // the same length L, and three of them as an array take 3L + 4 (two brackets and two
        // commas). The limit fits them exactly, while a fourth would need 4L + 5.
        String firstThree = LogBuffer.fetchEntries(now, all.getJSONObject(0).toString().length() * 3 + 4);
        assertEquals(3, new JSONArray(firstThree).length());
        LogBuffer.dropSent(firstThree);
        // dropSent removes the three fetched entries from the front, so m8 becomes the oldest
        // entry left.
        assertEquals("m8", new JSONArray(LogBuffer.fetchEntries(now)).getJSONObject(0).getString("message"));
    }

    @Test
    public void logcatCrashLines_areParsedAndMergedPerRecord() throws Exception {
        List<LogEntry> entries = new ArrayList<>(Arrays.asList(
                new LogEntry("01-02 03:04:05.678 E/AndroidRuntime( 1234): FATAL EXCEPTION: main"),
                new LogEntry("01-02 03:04:05.678 E/AndroidRuntime( 1234): java.lang.RuntimeException: boom"),
                new LogEntry("01-02 03:04:06.000 E/AndroidRuntime( 1234): next")));

        // The first two lines share a timestamp, pid and tag, so they merge into one CRASH record
        // joined by "\r\n". The third line has a later timestamp and stays separate, leaving two
        // entries.
        LogcatReader.mergeDuplicates(entries);

        assertEquals(2, entries.size());
        assertEquals(LogLevel.CRASH, entries.get(0).level);
        assertEquals(1234, entries.get(0).pid);
        assertEquals("AndroidRuntime", entries.get(0).tag);
        assertEquals("FATAL EXCEPTION: main\r\njava.lang.RuntimeException: boom", entries.get(0).message);
    }
}
