/*
 * Checks Printer on models that print through a bound service. Each test registers a service
 * binder with Robolectric for an intent action and package, sets the build model, and inspects
 * what that service's printer recorded. setUp clears the Printer singleton, the automatic-feed
 * flag and BinderPoolConnector's static binderPool, so every test binds afresh. Outcomes arrive at
 * a PrinterListener.Stub that appends "finish" or "error N". waitFor idles the main looper while
 * polling, because service connections are delivered on it. waitFor, bitmap and resetBinderPool
 * are static so other tests can reuse them.
 */
package br.com.quaneren.posmp_api.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import br.com.quaneren.posmp_api.ApiConstants;
import com.brirara.apiservice.DeviceServiceStandIn;
import wangpos.sdk4.base.BinderPoolStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicePrintersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records what a print job reports. */
    static class Result extends PrinterListener.Stub {
        /**
         * A copy-on-write list, so callbacks can append while the test thread polls and reads the
         * list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onError(int errorCode) {
            events.add("error " + errorCode);
        }
    }

    @Before
    public void setUp() throws Exception {
        Printer.instance = null;
        ApiConstants.feedLineAuto = false;
        resetBinderPool();
    }

    @After
    public void tearDown() {
        // Reset after each test too, because a test may switch the automatic feed on through
        // setFeedLineAuto.
        ApiConstants.feedLineAuto = false;
    }

    static void resetBinderPool() throws Exception {
        // binderPool is private and static, so it is reached by reflection and set with a null
        // instance.
        Field pool = BinderPoolConnector.class.getDeclaredField("binderPool");
        pool.setAccessible(true);
        pool.set(null, null);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline; each pass idles the main looper so posted connections and callbacks
        // run, then sleeps 5 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    static Result waitForResult(Result result) throws InterruptedException {
        // Returns on the first event of any kind, and the caller then asserts on the whole list.
        waitFor(() -> !result.events.isEmpty());
        return result;
    }

    static Bitmap bitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Painted black so every pixel is set.
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    private void register(String action, String pkg, IBinder service) {
        // Robolectric answers a bindService with this action and package by connecting the given
        // binder under the component pkg + ".Service".
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(pkg), new ComponentName(pkg, pkg + ".Service"), service);
    }

    private Printer getInstance(String model) {
        ShadowBuild.setModel(model);
        Printer printer = Printer.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        return printer;
    }

    private DeviceServiceStandIn registerBrirara() {
        DeviceServiceStandIn service = new DeviceServiceStandIn();
        register("com.brirara.apiservice", "com.brirara.apiservice", service);
        return service;
    }

    @Test
    public void x990PrintsImageThroughVerifoneServiceAndReportsPaperOut() throws Exception {
        com.vfi.smartpos.deviceservice.DeviceServiceStandIn service = new com.vfi.smartpos.deviceservice.DeviceServiceStandIn();
        register("com.vfi.smartpos.device_service", "com.vfi.smartpos.deviceservice", service);
        // The model is set before the first getInstance, so that printer is the X990 one, and its
        // print arrives before any idle has connected the service.
        ShadowBuild.setModel("X990");
        Printer.getInstance(app).print(bitmap(760, 120), null); // not yet connected: dropped, not thrown
        // Instance was not cleared, so this returns the same printer, and the idle lets the
        // service connection arrive.
        Printer printer = getInstance("X990");

        Result result = new Result();
        printer.print(bitmap(760, 120), result);
        // Checked straight after print with no waiting, so on this model the listener is called
        // before print returns.
        assertEquals(Arrays.asList("finish"), result.events);
        assertEquals(1, service.printer.images.size());
        // A 760x120 image arrives scaled to 380 wide with its height kept at 120.
        assertEquals(380, service.printer.images.get(0).getWidth());
        assertEquals(120, service.printer.images.get(0).getHeight());
        assertEquals(7, service.printer.density);

        service.printer.paperOut = true;
        Result paperOut = new Result();
        printer.print(bitmap(760, 120), paperOut);
        // Paper out is reported as error code 1.
        assertEquals(Arrays.asList("error 1"), paperOut.events);
    }

    @Test
    public void a8PrintsTextImageLogoWithTextAndEjects() throws Exception {
        DeviceServiceStandIn service = registerBrirara();
        Printer printer = getInstance("APOS A8OVS");
        DeviceServiceStandIn.PrinterStandIn paper = service.printer;

        Result text = new Result();
        // The text is split at the newline into two printer lines, followed by one feed.
        printer.print("LINE 1\nLINE 2", text);
        waitForResult(text);
        assertEquals(Arrays.asList("finish"), text.events);
        assertEquals(Arrays.asList("LINE 1", "LINE 2"), paper.lines);
        assertEquals(1, paper.feeds);

        Result image = new Result();
        printer.print(bitmap(760, 300), image);
        waitForResult(image);
        assertEquals(Arrays.asList("finish"), image.events);
        // Sent in strips of at most 256 rows, each 380 wide.
        assertEquals(2, paper.images.size());
        assertEquals(380, paper.images.get(0).getWidth());
        assertEquals(256, paper.images.get(0).getHeight());
        // 300 rows give one full strip of 256 and a remainder of 300 − 256 = 44 rows.
        assertEquals(44, paper.images.get(1).getHeight());

        // No listener on this logo-plus-text print; the job count reaching 3 is the only sign it
        // ended, and its text is split at the newline and appended after the earlier lines.
        printer.print(bitmap(100, 50), "TOTAL\n10,00", 0);
        waitFor(() -> paper.jobs == 3);
        assertEquals(3, paper.images.size());
        assertEquals(380, paper.images.get(2).getWidth());
        assertEquals(Arrays.asList("LINE 1", "LINE 2", "TOTAL", "10,00"), paper.lines);

        printer.eject();
        // eject is counted as the fourth job with no waiting, and leaves fontSize set to
        // PrinterCommand.CODE_5.
        assertEquals(4, paper.jobs);
        assertEquals(Integer.valueOf(SdkPrinter.PrinterCommand.CODE_5), paper.settings.get("fontSize"));

        // With the feed after every print, eject leaves the paper where it is.
        printer.setFeedLineAuto(true);
        printer.eject();
        assertEquals(4, paper.jobs);
    }

    @Test
    public void dx4000ReportsPaperOutAsError1() throws Exception {
        DeviceServiceStandIn service = registerBrirara();
        Printer printer = getInstance("DX4000");
        // Paper out is set before any print, so both jobs fail with error 1 and nothing reaches
        // the printer's lists.
        service.printer.setPaperOut(true);

        Result text = new Result();
        printer.print("LINE", text);
        Result image = new Result();
        printer.print(bitmap(380, 10), image);
        assertEquals(Arrays.asList("error 1"), waitForResult(text).events);
        assertEquals(Arrays.asList("error 1"), waitForResult(image).events);
        assertEquals(0, service.printer.lines.size());
        assertEquals(0, service.printer.images.size());
    }

    @Test
    public void dx4000ReportsError0WhenTheServiceNeverConnects() throws Exception {
        // With the action unbindable the service never connects, and both queued jobs end with
        // error 0.
        shadowOf(app).declareActionUnbindable("com.brirara.apiservice");
        Printer printer = getInstance("DX4000");

        Result text = new Result();
        printer.print("LINE", text);
        Result image = new Result();
        printer.print(bitmap(380, 10), image);
        assertEquals(Arrays.asList("error 0"), waitForResult(text).events);
        assertEquals(Arrays.asList("error 0"), waitForResult(image).events);
    }

    @Test
    public void dx8000SecondGetInstanceKeepsServiceAndReconnectsWhenAsked() throws Exception {
        DeviceServiceStandIn service = registerBrirara();
        Printer first = getInstance("DX8000");

        Printer second = Printer.getInstance(app);
        // A second getInstance returns the cached printer and opens no second session.
        assertSame(first, second);
        assertEquals(1, service.sessionsOpened);
        // The listener stub's interface descriptor is checked against this service's listener
        // interface name.
        assertEquals("com.brirara.apiservice.aidl.printer.OnPrintListener",
                new Result().getInterfaceDescriptor());
        Result text = new Result();
        second.print("A", text);
        assertEquals(Arrays.asList("finish"), waitForResult(text).events);

        // Status 100: the next getInstance closes the session, unbinds and binds again.
        service.printer.status = 100;
        Printer third = Printer.getInstance(app);
        // Idled so the rebind's connection has arrived before the session counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, third);
        assertEquals(1, service.sessionsClosed);
        assertEquals(2, service.sessionsOpened);

        service.printer.status = 0;
        Result again = new Result();
        third.print("B", again);
        assertEquals(Arrays.asList("finish"), waitForResult(again).events);
        // Both lines reached the same printer object across the reconnect.
        assertEquals(Arrays.asList("A", "B"), service.printer.lines);
    }

    @Test
    public void gpos700PrintsThroughBinderPoolEjectsAndReportsPaperOut() throws Exception {
        BinderPoolStandIn pool = new BinderPoolStandIn();
        register("wangpos.sdk4.base.service.BinderPoolService", "wangpos.sdk4.base", pool);
        Printer printer = getInstance("GPOS700");

        Result text = new Result();
        printer.print("HELLO", text);
        assertEquals(Arrays.asList("finish"), waitForResult(text).events);
        Result image = new Result();
        printer.print(bitmap(200, 80), image);
        assertEquals(Arrays.asList("finish"), waitForResult(image).events);
        assertEquals(Arrays.asList("HELLO"), pool.baseService.lines);
        assertEquals(1, pool.baseService.images.size());
        assertEquals(200, pool.baseService.images.get(0).getWidth());
        // One jobsEnded count per finished job: the text and the image.
        assertEquals(2, pool.baseService.jobsEnded);

        printer.eject();
        // eject takes no listener, so the test waits until gray level 10 has been set on the base
        // service.
        waitFor(() -> pool.baseService.grayLevels.contains(10));

        pool.baseService.paperOut = true;
        Result paperOut = new Result();
        printer.print("BYE", paperOut);
        // Paper out gives error 1 for both text and image jobs.
        assertEquals(Arrays.asList("error 1"), waitForResult(paperOut).events);
        Result imageOut = new Result();
        printer.print(bitmap(200, 80), imageOut);
        assertEquals(Arrays.asList("error 1"), waitForResult(imageOut).events);
    }
}
