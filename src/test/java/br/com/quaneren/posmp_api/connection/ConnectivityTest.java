/*
 * Exercises Connectivity against shadowed system services: ConnectivityManager network info, the
 * Wi-Fi connection and configuration, telephony, and ApnProvider answering queries for the
 * preferred APN. setUp clears library statics and the smartPOSService registry, then builds a new
 * Connectivity. Each test sets the shadows first and then calls enable, which reads them; tearDown
 * calls disable. The proxy cases cover a fixed gateway chosen by store package and APN, and a
 * proxy fetched from the terminal app's PreferencesService that is applied to the JVM proxy
 * properties and cleared on network loss.
 */
package br.com.quaneren.posmp_api.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import br.com.quaneren.posmp_api.Host;
import br.com.quaneren.posmp_api.smartposservice.SmartPOSServiceTest;
import br.com.quaneren.smartPOSService.preferences.PreferencesServiceStandIn;

/** Connectivity: state, Wi-Fi/SIM/APN figures, the fixed gateway and the terminal service proxy. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    /** The host's preferred-APN row (content://telephony/carriers/preferapn). */
    public static class ApnProvider extends ContentProvider {
        /**
         * Read on every query, so changing it mid-test changes what the next query returns, as the
         * gateway test does.
         */
        static String apn;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Always one row with one apn column, whatever URI, projection or selection is passed;
            // a null apn yields a row holding null.
            MatrixCursor cursor = new MatrixCursor(new String[]{"apn"});
            cursor.addRow(new Object[]{apn});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private ConnectivityManager connectivityManager;
    private Connectivity connectivity;

    @Before
    public void setUp() throws Exception {
        Host.resetLibrary();
        SmartPOSServiceTest.clearRegistry();
        app = RuntimeEnvironment.getApplication();
        connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivity = new Connectivity(app);
    }

    @After
    public void tearDown() {
        // Runs after every test, so whatever enable registered ends with that test.
        connectivity.disable();
    }

    /**
     * Sets network info for one type. isConnected is true only for CONNECTED, availability is
     * always true, and subtype is the telephony network type, such as LTE.
     */
    private void network(int type, NetworkInfo.DetailedState state, int subtype) {
        shadowOf(connectivityManager).setNetworkInfo(type,
                ShadowNetworkInfo.newInstance(state, type, subtype, true, state == NetworkInfo.DetailedState.CONNECTED));
    }

    @Test
    public void stateWifiAndSimFigures() throws Exception {
        // Grants fine location and phone-state permissions so the Wi-Fi and SIM reads below are
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED, 0);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("Loja");
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("10.0.0.15"));
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        WifiConfiguration configuration = new WifiConfiguration();
        // The configured SSID keeps Android's surrounding quotes. CURRENT marks it as the network
        // in use, and the CCMP group cipher is what the test expects to read back as WPA2.
        configuration.SSID = "\"Loja\"";
        configuration.status = WifiConfiguration.Status.CURRENT;
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiManager.addNetwork(configuration);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setNetworkOperatorName("Vivo");
        shadowOf(telephony).setSimSerialNumber("8955000000000000001");
        ApnProvider.apn = "zap.vivo.com.br";
        Robolectric.setupContentProvider(ApnProvider.class, "telephony");

        connectivity.enable();

        assertTrue(connectivity.isConnectedWifi() && connectivity.isConnectedMobile());
        assertNotNull(connectivity.getLastMobileConnection());
        // An LTE subtype is reported as 4G.
        assertEquals("4G", connectivity.getMobileNetworkType());
        // The check uses contains rather than equals because the SSID may come back with quotes.
        assertTrue(connectivity.getWifiSSID().contains("Loja"));
        assertEquals("10.0.0.15", connectivity.getWifiIpAddress());
        assertEquals("WPA2", connectivity.getWifiSecurityType());
        assertEquals("Vivo", connectivity.getSimOperator());
        assertEquals("8955000000000000001", connectivity.getSimSerial());
        assertEquals("zap.vivo.com.br", connectivity.getApnInfo());
    }

    @Test
    public void noWifiNetworkInfo_enableStillReadsMobile() {
        // A null Wi-Fi entry must not stop enable from reading the mobile network.
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);

        connectivity.enable();

        assertFalse(connectivity.isConnectedWifi());
        assertTrue(connectivity.isConnectedMobile());
    }

    @Test
    public void fixedGateway_onVeroStoreTerminals_onlyOverTheirApn() throws Exception {
        // Installing the store package is what marks this as a terminal that gets the fixed
        // gateway.
        Host.installPackage(app, "br.com.veroStore", true);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        ApnProvider.apn = "bcvero.com.br";
        Robolectric.setupContentProvider(ApnProvider.class, "telephony");
        connectivity.enable();

        // With the store installed and the APN set to bcvero.com.br, the fixed gateway applies, on
        // port 41040.
        assertTrue(connectivity.shouldUseProxy());
        assertEquals(41040, ((InetSocketAddress) connectivity.getPrivateProxy().address()).getPort());
        // Changing only the APN flips shouldUseProxy without a new enable, so the APN is read at
        // call time.
        ApnProvider.apn = "zap.vivo.com.br";
        assertFalse(connectivity.shouldUseProxy());
    }

    @Test
    public void serviceProxy_appliedOverMobile_aDisconnectClearsIt() throws Exception {
        String terminal = "br.com.bin.gpos760";
        Host.installPackage(app, terminal, false);
        PreferencesServiceStandIn preferences = new PreferencesServiceStandIn();
        // Sets the host and port that PreferencesServiceStandIn returns to Connectivity.
        preferences.setProxy("10.60.0.1", 3128);
        ComponentName component = new ComponentName(terminal, "br.com.quaneren.smartPOSService.preferences.PreferencesService");
        // The bind intent carries both the PREFERENCES_SERVICE action and an explicit component in
        // the terminal package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("br.com.quaneren.smartPOSService.action.PREFERENCES_SERVICE").setComponent(component), component, preferences);
        // Wi-Fi is disconnected so mobile is the only connected path, and the proxy is expected
        // over it.
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.DISCONNECTED, 0);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);

        connectivity.setAutomaticProxy(true);
        connectivity.enable();
        // The service binding and the proxy fetch complete only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connectivity.isUsingProxy());
        // The proxy is applied to the JVM-wide http and https proxy properties, so it reaches
        // every connection in the process.
        assertEquals("10.60.0.1", System.getProperty("http.proxyHost"));
        assertEquals("3128", System.getProperty("https.proxyPort"));

        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.DISCONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        // Network loss is delivered by hand to every callback that Connectivity registered with
        // the ConnectivityManager.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        assertFalse(connectivity.isUsingProxy());
        // Clearing sets the property to an empty string rather than removing it.
        assertEquals("", System.getProperty("http.proxyHost"));
    }
}
