/*
 * Tracks whether Wi-Fi and mobile data are connected by caching NetworkInfo snapshots, and decides
 * whether the process routes HTTP traffic through a proxy. A network callback, a SIM-state
 * broadcast receiver and a preferences-service listener all lead to refreshState, which re-reads
 * the snapshots, optionally re-evaluates the proxy and then notifies the listener. enable()
 * registers these sources and disable() unregisters them, so the two calls must be paired. The
 * getters read the cached fields, so they only reflect the device once enable() has run. Proxy
 * choice goes from shouldUseProxy to getPrivateProxy to setProxy, which writes JVM-wide proxy
 * system properties.
 */
package br.com.quaneren.posmp_api.connection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import br.com.quaneren.posmp_api.LaunchAppFinder;
import br.com.quaneren.posmp_api.LocaleConfig;
import br.com.quaneren.posmp_api.smartposservice.SmartPOSService;
import br.com.quaneren.smartPOSService.preferences.IPreferencesService;
import br.com.quaneren.smartPOSService.preferences.IProxy;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Connectivity {
    private static final String TAG = "Connectivity";
    private final Context context;

    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;
    private final WifiManager wifiManager;

    private OnConnectivityChanged listener;

    private ConnectivityManager.NetworkCallback networkCallback;

    private BroadcastReceiver networkReceiver;

    private NetworkInfo wifiNetworkInfo;
    private NetworkInfo mobileNetworkInfo;

    private WifiInfo wifiInfo;
    private WifiConfiguration wifiConfiguration;

    private Date lastMobileConnection;
    private boolean wasMobileConnected = false;

    private boolean automaticProxy = false;
    private Proxy proxy = null;

    private IPreferencesService preferencesService;
    private SmartPOSService.OnPreferencesStatusListener preferencesListener;

    public Connectivity(Context context) {
        // The application context is kept so that this long-lived object holds no reference to an
        // Activity.
        if (!(context instanceof Application))
            context = context.getApplicationContext();

        this.context = context;

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Every availability, loss or capability change triggers a full re-read of both
        // transports; the Network argument itself is ignored.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                refreshState();
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                refreshState();
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                refreshState();
            }
        };

        // Registered in enable() for SIM state changes only, so that SIM insertion or removal also
        // refreshes the cached state.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshState();
            }
        };

        // Receives the service each time its binding changes, with null when it is unavailable. A
        // non-null service re-evaluates the proxy even when automaticProxy is off.
        preferencesListener = new SmartPOSService.OnPreferencesStatusListener() {
            @Override
            public void OnPreferencesStatusChanged(IPreferencesService preferencesService) {
                Connectivity.this.preferencesService = preferencesService;

                if (preferencesService != null)
                    checkProxy();
            }
        };
    }

    private void refreshState() {
        // Refreshes can arrive from the network callback and from the broadcast receiver on
        // different threads, so the whole re-read, the proxy update and the notification run under
        // one lock.
        synchronized (this) {
            wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // wifiInfo and wifiConfiguration are only refreshed while Wi-Fi is connected.
            if (isConnectedWifi()) {
                wifiInfo = wifiManager.getConnectionInfo();

                // Reading the configured networks needs fine location permission; without it
                // wifiConfiguration is left as it was, and getWifiSecurityType returns "" if it
                // was never set.
                if (!lacksFineLocationPermission()) {
                    List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                    for (WifiConfiguration i : list) {
                        if (i.status == WifiConfiguration.Status.CURRENT)
                            wifiConfiguration = i;
                    }
                }
            }

            // Stamps only the transition from disconnected to connected. For example, three
            // refreshes that see off, on, on set the date once, at the second refresh.
            if (wasMobileConnected == false && isConnectedMobile()) {
                lastMobileConnection = new Date();
            }

            wasMobileConnected = isConnectedMobile();

            if (automaticProxy)
                checkProxy();

            // The listener field is read once so that the null check and the call use the same
            // object, even if setListener runs at the same time.
            OnConnectivityChanged listener = this.listener;
            if (listener != null)
                listener.onChange();
        }
    }

    private boolean lacksFineLocationPermission() {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasPhoneStatePermission() {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Substring match against the preferred APN name, tried only while mobile is connected. An
     * empty array or a disconnected mobile network gives false.
     */
    private boolean mobileApnMatches(String[] matches) {

        if (isConnectedMobile()) {

            String apn = getApnInfo();

            for (String match : matches) {
                if (apn.contains(match))
                    return true;
            }
        }

        return false;
    }

    public void setListener(OnConnectivityChanged listener) {
        this.listener = listener;
    }

    public void setAutomaticProxy(boolean value) {
        this.automaticProxy = value;
    }

    /**
     * Registration order ends with refreshState so that the cached state is filled immediately
     * instead of waiting for the first callback.
     */
    public void enable() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SIM_STATE_CHANGED");
        context.registerReceiver(networkReceiver, filter);

        // Asks for an internet-capable network over Wi-Fi or cellular; the callback above fires
        // for networks that match this request.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        connectivityManager.requestNetwork(networkRequest, networkCallback);

        SmartPOSService.registerPreferencesService(context, preferencesListener);

        refreshState();
    }

    public void disable() {

        // Android throws IllegalArgumentException for a receiver that is not registered, so
        // disable() without a prior enable() fails here.
        context.unregisterReceiver(networkReceiver);

        connectivityManager.unregisterNetworkCallback(networkCallback);

        SmartPOSService.unregisterPreferencesService(context, preferencesListener);
    }

    public boolean isConnected() {
        return isConnectedWifi() || isConnectedMobile();
    }

    public boolean isConnectedWifi() {
        return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }

    public boolean isConnectedMobile() {
        return mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
    }

    public boolean isMobileDataAvailable() {
        // Reports only that the SIM is ready, not that a data connection exists.
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public Date getLastMobileConnection() {
        return lastMobileConnection;
    }

    /**
     * Checks the case where both transports are connected first, so that it gets a combined label
     * instead of the Wi-Fi-only one.
     */
    public String getConnectionTypeName() {
        if (isConnectedWifi() && isConnectedMobile())
            return "Wifi (" + wifiNetworkInfo.getExtraInfo() + ") + Rede móvel";

        if (isConnectedWifi())
            return "Wifi (" + wifiNetworkInfo.getExtraInfo() + ")";

        if (isConnectedMobile())
            return "Rede móvel (" + mobileNetworkInfo.getExtraInfo() + ")";

        return "Sem acesso à internet";
    }

    public String getWifiSSID() {
        return wifiInfo != null ? wifiInfo.getSSID() : "";
    }

    public String getWifiIpAddress() {
        String address = "";
        if (wifiInfo != null) {
            int ip = wifiInfo.getIpAddress();
            address = String.format(LocaleConfig.LOCALE, "%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
        }

        return address;
    }

    public String getWifiSecurityType() {
        String security = "";
        if (wifiConfiguration != null) {

            // Ciphers are checked strongest first: CCMP maps to WPA2, then TKIP to WPA, then
            // either WEP size to WEP, and otherwise NONE.
            if (wifiConfiguration.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.CCMP))
                security = "WPA2";
            else if (wifiConfiguration.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.TKIP))
                    security = "WPA";
            else if (wifiConfiguration.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP40) ||
                    wifiConfiguration.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP104))
                security = "WEP";
            else
                security = "NONE";
        }

        return security;
    }

    public String getSimOperator() {

        String simOperator = "";

        // Gives an empty string unless the SIM is ready and READ_PHONE_STATE is granted.
        if (isMobileDataAvailable()) {
            if (hasPhoneStatePermission())
                simOperator = telephonyManager.getNetworkOperatorName();
        }

        return simOperator;
    }

    public String getSimSerial() {
        @SuppressLint({"MissingPermission", "HardwareIds"}) String serial = "";
        if (isMobileDataAvailable()) {
            if (hasPhoneStatePermission()) {
                // A SecurityException from the serial-number call is swallowed so that the ICCID
                // fallback below still runs.
                try {
                    String s = telephonyManager.getSimSerialNumber();
                    if (s != null)
                        serial = s;
                } catch (SecurityException e) {
                }

                // Falls back to the ICCID of the first active subscription when no serial was
                // obtained.
                if (serial.isEmpty()) {

                    try {
                        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                        if (subscriptionManager != null) {
                            @SuppressLint("MissingPermission") List<SubscriptionInfo> list = subscriptionManager.getActiveSubscriptionInfoList();

                            if (list != null) {
                                String s = list.get(0).getIccId();
                                if (s != null)
                                    serial = s;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return serial;
    }

    public String getApnInfo() {
        String apn = "";
        try {

            // Reads the "apn" column of the preferred-APN row. The result stays "" when the
            // provider returns no cursor, returns no rows, or refuses access with a
            // SecurityException.
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"), new String[]{"apn"}, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    apn = cursor.getString(cursor.getColumnIndex("apn"));
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return apn;
    }

    public String getMobileNetworkType() {

        // Maps the radio subtype to a generation label. Subtypes not listed give "?", and the
        // method returns null when mobile is not connected.
        if (isConnectedMobile()) {
            switch (mobileNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";
                default:
                    return "?";
            }
        }
        return null;
    }

    public Proxy getPrivateProxy() {

        // Devices of this kind always go through a fixed local gateway proxy
        if (LaunchAppFinder.usesFixedProxy(context))
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("192.168.102.1", 41040));
        else if (LaunchAppFinder.usesServiceProxy(context)) {
            try {
                // The proxy is fetched live only while the service is bound and connected;
                // otherwise the last proxy applied through setProxy is returned.
                if (preferencesService != null && preferencesService.isConnected()) {

                    IProxy proxy = preferencesService.getProxy();

                    // An address and port from the service become an HTTP proxy, and a null
                    // service proxy means no proxy.
                    if (proxy != null)
                        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.ip, proxy.port));
                    else
                        return null;
                } else
                    return this.proxy;
            } catch (RemoteException e) {
                return this.proxy;
            }

        }

        return null;
    }

    public boolean shouldUseProxy() {

        // A proxy is only considered over mobile data, so a Wi-Fi-only or offline device always
        // gets false.
        if (isConnectedMobile()) {

            if (LaunchAppFinder.usesFixedProxy(context)) {
                // On fixed-proxy devices, the proxy applies only when the preferred APN contains
                // one of these names.
                return mobileApnMatches(new String[]{"banrisul", "bcvero.com.br"});
            } else if (LaunchAppFinder.usesServiceProxy(context)) {

                try {

                    // When the service is null or not connected, this falls through to false
                    // instead of keeping the current proxy. Only a remote failure keeps it.
                    if (preferencesService != null) {
                        if (preferencesService.isConnected())
                            return preferencesService.getProxy() != null;
                    }

                } catch (RemoteException e) {
                    return this.proxy != null;
                }
            }
        }

        return false;
    }

    public void checkProxy() {
        // A true decision can still clear the proxy, because getPrivateProxy may return null.
        setProxy(shouldUseProxy());
    }

    public boolean isUsingProxy() {
        return proxy != null;
    }

    public void setProxy(boolean enabled) {
        setProxy(enabled ? getPrivateProxy() : null);
    }

    public void setProxy(Proxy proxy) {
        // The system properties affect every connection in the process that reads them, not just
        // this class's callers.
        if (proxy != null && proxy.address() instanceof InetSocketAddress) {
            InetSocketAddress proxyAddress = (InetSocketAddress) proxy.address();

            System.setProperty("https.proxyHost", proxyAddress.getAddress().getHostAddress());
            System.setProperty("https.proxyPort", String.valueOf(proxyAddress.getPort()));
            System.setProperty("http.proxyHost", proxyAddress.getAddress().getHostAddress());
            System.setProperty("http.proxyPort", String.valueOf(proxyAddress.getPort()));

            this.proxy = proxy;
        } else {
            // A null proxy, or one whose address is not an InetSocketAddress, blanks all four
            // properties and forgets the stored proxy.
            System.setProperty("https.proxyHost", "");
            System.setProperty("https.proxyPort", "");
            System.setProperty("http.proxyHost", "");
            System.setProperty("http.proxyPort", "");

            this.proxy = null;
        }
    }

    /**
     * onChange is called while the refreshState lock is held, on whichever thread triggered the
     * refresh.
     */
    public interface OnConnectivityChanged {
        void onChange();
    }

}
