// Stand-in for the terminal app's smartPOSService preferences service
// (br.com.quaneren.smartPOSService.preferences.PreferencesService, action
// ...action.PREFERENCES_SERVICE): answers the proxy a run set (setProxy), by type too, null when
// none was set. Its binder answers as from another process, so calls travel through the
// IPreferencesService transaction codes.
package br.com.quaneren.smartPOSService.preferences;

import android.os.IInterface;

import java.util.HashMap;
import java.util.Map;

public class PreferencesServiceStandIn extends IPreferencesService.Stub {

    private IProxy proxy;
    private final Map<String, IProxy> proxiesByType = new HashMap<>();

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    /** The terminal's proxy; a null ip clears it. */
    public void setProxy(String ip, int port) {
        proxy = ip != null ? newProxy(ip, port) : null;
    }

    public void setProxy(String type, String ip, int port) {
        proxiesByType.put(type, newProxy(ip, port));
    }

    private static IProxy newProxy(String ip, int port) {
        IProxy proxy = new IProxy();
        proxy.ip = ip;
        proxy.port = port;
        return proxy;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public IProxy getProxy() {
        return proxy;
    }

    @Override
    public IProxy getProxyByType(String proxyType) {
        return proxiesByType.get(proxyType);
    }
}
