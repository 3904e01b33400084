/*
 * Checks SocketInformation against a StoreSocketServer opened on port 3322 before each test and
 * closed after it, so the next test can open the same port. sendInformation writes the situation
 * name followed directly by the package name, with no separator. sendAndReceiveInformation returns
 * the server's JSON reply, which carries both back as situation and packageName.
 */
package br.com.quaneren.posmp_api.socket;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import br.com.marketPlace.StoreSocketServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocketInformationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StoreSocketServer store;

    @Before
    public void setUp() throws Exception {
        store = new StoreSocketServer(3322);
    }

    @After
    public void tearDown() throws Exception {
        store.close();
    }

    @Test
    public void sendsSituationThenPackageName() throws Exception {
        SocketInformation.sendInformation(SituationsEnum.INACTIVE, context);

        assertEquals("INACTIVE" + context.getPackageName(), store.nextMessage(5000));
    }

    @Test
    public void sendsAndReceivesTheStoreJsonAnswer() throws Exception {
        JSONObject answer = SocketInformation.sendAndReceiveInformation(context, SituationsEnum.ACTIVE);

        assertEquals("ACTIVE", answer.getString("situation"));
        assertEquals(context.getPackageName(), answer.getString("packageName"));
    }
}
