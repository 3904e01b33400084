/*
 * Exercises Mifare card access along three paths, chosen by installed packages and Build.MODEL.
 * The first is MifareService bound to a terminal app's service. The second is MifareService on a
 * DX8000, going through RfReaderConnector and the bound DeviceService. The third is
 * MifareReader.getInstance on a GPOS700, which yields a GediMifareReader. Each path runs detect,
 * authenticate, write, read and APDU exchange against an in-memory MifareCard, plus wrong-key,
 * not-connected and timeout failures. setUp clears the library, the presented card and the cached
 * RfReaderConnector so nothing carries over between tests.
 */
package br.com.quaneren.posmp_api.mifare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.brirara.apiservice.DeviceServiceStandIn;
import com.brirara.apiservice.RfReaderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import br.com.gertec.gedi.CL;
import br.com.gertec.gedi.GEDI;
import br.com.quaneren.posmp_api.Host;
import br.com.quaneren.smartPOSService.mifare.IOnMifareDetected;
import br.com.quaneren.smartPOSService.mifare.MifareServiceStandIn;
import standin.MifareCard;

/** Mifare through the terminal service, through the brirara RF reader (DX8000) and on Gertec. */
@RunWith(RobolectricTestRunner.class)
public class MifareTest {

    private static final String TERMINAL_APP = "br.com.quaneren.veromobile";
    /**
     * Cards are presented with this UID, and detection results and GET_UID answers are compared
     * against it.
     */
    private static final byte[] UID = {0x11, 0x22, 0x33, 0x44};
    private static final byte[] KEY = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    /**
     * Authenticating with this key must return nonzero in every backend.
     */
    private static final byte[] WRONG_KEY = {1, 2, 3, 4, 5, 6};
    private static final byte[] GET_UID = {(byte) 0xFF, (byte) 0xCA, 0, 0, 0};

    private Application app;
    /**
     * Filled with 0x5A in setUp, then written and read back to prove a block round-trip.
     */
    private final byte[] block = new byte[16];

    /** Remembers what the detection reported. */
    static class Detection extends IOnMifareDetected.Stub {
        /**
         * Stays null until onDetect runs. The timeout test relies on that to show nothing was
         * reported.
         */
        byte[] uid;
        String failure;

        public void onDetect(byte[] cardData) {
            uid = cardData;
        }

        public void onFail(String message) {
            failure = message;
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.resetLibrary();
        app = RuntimeEnvironment.getApplication();
        Arrays.fill(block, (byte) 0x5A);
        RfReaderStandIn.present(null);
        // RfReaderConnector keeps a static instance. Nulling it through reflection makes each
        // DX8000 test build its own connector rather than reuse one from an earlier test.
        Field reader = RfReaderConnector.class.getDeclaredField("instance");
        reader.setAccessible(true);
        reader.set(null, null);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Installs the terminal package and maps the MIFARE_SERVICE action, with that explicit
     * component, to a MifareServiceStandIn. MifareService.open then binds to it once the main
     * looper runs.
     */
    private MifareServiceStandIn registerTerminalService() throws Exception {
        Host.installPackage(app, TERMINAL_APP, false);
        MifareServiceStandIn service = new MifareServiceStandIn();
        ComponentName component = new ComponentName(TERMINAL_APP, "br.com.quaneren.smartPOSService.mifare.MifareService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("br.com.quaneren.smartPOSService.action.MIFARE_SERVICE").setComponent(component), component, service);
        return service;
    }

    /**
     * Sets the model to DX8000 and answers the com.brirara.apiservice binding with a
     * DeviceServiceStandIn. It idles the looper after open so the connection is complete before
     * the caller checks isConnected.
     */
    private MifareService openDx8000() {
        ShadowBuild.setModel("DX8000");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.brirara.apiservice").setPackage("com.brirara.apiservice"),
                new ComponentName("com.brirara.apiservice", "com.brirara.apiservice.DeviceService"),
                new DeviceServiceStandIn());
        MifareService mifare = new MifareService(app);
        mifare.open();
        idle();
        return mifare;
    }

    @Test
    public void terminalService_detectAuthenticateWriteReadApdu_closeUnbinds() throws Exception {
        MifareServiceStandIn service = registerTerminalService();
        MifareService mifare = new MifareService(app);
        mifare.open();
        idle();
        assertTrue(mifare.isConnected());

        Detection detection = new Detection();
        // detectCard returns true as soon as detection starts. The UID only arrives when the card
        // is presented afterwards, and it is asserted without idling, so present delivers it to
        // the callback directly.
        assertTrue(mifare.detectCard(detection, 5));
        service.present(new MifareCard(UID));
        assertArrayEquals(UID, detection.uid);

        // On this path authenticate and write return 0 on success, while read returns the number
        // of bytes copied, 16 here.
        assertEquals(0, mifare.authenticate(4, 0, KEY));
        assertEquals(0, mifare.write(5, block));
        byte[] read = new byte[16];
        assertEquals(16, mifare.read(5, read));
        assertArrayEquals(block, read);
        byte[] answer = new byte[8];
        // The answer holds the four UID bytes followed by two status bytes, six in all. The last
        // two bytes of the eight-byte buffer stay zero.
        assertEquals(6, mifare.transceiveAPDU(GET_UID, answer));
        assertArrayEquals(new byte[]{0x11, 0x22, 0x33, 0x44, (byte) 0x90, 0x00, 0, 0}, answer);

        mifare.close();
        // Two seconds of looper time run whatever close posted. Afterwards exactly one connection
        // is recorded as unbound and none stays bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void terminalService_notConnectedThrows_wrongKeyFails() throws Exception {
        MifareServiceStandIn service = registerTerminalService();
        MifareService mifare = new MifareService(app);
        try {
            // Before open, calls throw IllegalStateException rather than returning an error code.
            mifare.transceiveAPDU(GET_UID, new byte[8]);
            fail();
        } catch (IllegalStateException expected) {
        }
        mifare.open();
        idle();
        service.present(new MifareCard(UID));

        assertNotEquals(0, mifare.authenticate(4, 0, WRONG_KEY));
        // After a failed authentication, read returns a negative value instead of a byte count.
        assertTrue(mifare.read(4, new byte[16]) < 0);
    }

    @Test
    public void dx8000_detectAuthenticateWriteReadApdu_throughTheRfReader() {
        MifareService mifare = openDx8000();
        assertTrue(mifare.isConnected());
        RfReaderStandIn.present(new MifareCard(UID));

        Detection detection = new Detection();
        assertTrue(mifare.detectCard(detection, 5));
        assertArrayEquals(UID, detection.uid);

        // On this path the APDU answer is only the four UID bytes, with no trailing status bytes.
        // An APDU the reader does not answer returns 0x6D00 instead of a length.
        assertEquals(0, mifare.authenticate(8, 1, KEY));
        assertEquals(0, mifare.write(9, block));
        byte[] read = new byte[16];
        assertEquals(16, mifare.read(9, read));
        assertArrayEquals(block, read);
        byte[] answer = new byte[4];
        assertEquals(4, mifare.transceiveAPDU(GET_UID, answer));
        assertArrayEquals(UID, answer);
        assertEquals(0x6D00, mifare.transceiveAPDU(new byte[]{0, (byte) 0xA4, 4, 0}, answer));
    }

    @Test
    public void dx8000_wrongKeyFails_detectionTimesOutAndStops() {
        MifareService mifare = openDx8000();
        Detection detection = new Detection();
        assertTrue(mifare.detectCard(detection, 3));
        // Three seconds of looper time reach the three-second timeout, so onFail receives
        // "Timeout". The card presented afterwards goes unreported because detection stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Timeout", detection.failure);

        RfReaderStandIn.present(new MifareCard(UID)); // detection was stopped: nothing reported
        assertNull(detection.uid);
        assertNotEquals(0, mifare.authenticate(8, 0, WRONG_KEY));
        assertNotEquals(16, mifare.read(8, new byte[16]));
    }

    /** Runs a Gertec read session; the card work happens inside onCardRead, as the reader needs. */
    private String gediSession(MifareCard card, byte[] key, int timeout) throws InterruptedException {
        ShadowBuild.setModel("GPOS700");
        // Clearing the cached reader makes getInstance build one for the model just set.
        MifareReader.instance = null;
        CL cl = ((GEDI) GEDI.getInstance(app)).cl;
        // The card is placed on the GEDI CL unit. A null card leaves the field empty, which ends
        // in onTimeout.
        cl.present(card);
        StringBuilder result = new StringBuilder();
        CountDownLatch done = new CountDownLatch(1);
        MifareReader reader = MifareReader.getInstance(app);
        assertTrue(reader instanceof GediMifareReader);
        assertTrue(reader.startReading(timeout, new MifareReader.ReaderInterface() {
            public void onTimeout(MifareReader self) {
                result.append("timeout");
                done.countDown();
            }

            public void onCardRead(MifareReader self, byte[] uid) {
                result.append(Arrays.toString(uid));
                // The work must happen inside onCardRead. If authenticate or write fails, the else
                // branch records what read returns after the refusal.
                if (self.authenticate(12, key, true) && self.write(13, block)) {
                    result.append(" read ").append(Arrays.equals(block, self.read(13)));
                } else {
                    result.append(" refused ").append(self.read(13));
                }
                done.countDown();
            }

            public void onReadError(MifareReader self, int error) {
                result.append("error ").append(error);
                done.countDown();
            }
        }));
        // The callbacks may run off the test thread, so the latch waits up to five seconds. The
        // short sleep then gives the session time to power the CL unit down before isPowered is
        // checked.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Thread.sleep(50);
        assertFalse(cl.isPowered());
        return result.toString();
    }

    @Test
    public void gertec_getInstanceReadsTheCardInFrontOfIt() throws Exception {
        // Arrays.toString prints bytes as signed decimals, so 0x11, 0x22, 0x33, 0x44 become [17,
        // 34, 51, 68]. "read true" means the block read back equals the one written.
        assertEquals("[17, 34, 51, 68] read true", gediSession(new MifareCard(UID), KEY, 1000));
    }

    @Test
    public void gertec_wrongKeyRefused_noCardTimesOut() throws Exception {
        // With WRONG_KEY, authenticate fails and read(13) returns null. With no card and a 100 ms
        // timeout, only onTimeout fires.
        assertEquals("[17, 34, 51, 68] refused null", gediSession(new MifareCard(UID), WRONG_KEY, 1000));
        assertEquals("timeout", gediSession(null, KEY, 100));
    }
}
