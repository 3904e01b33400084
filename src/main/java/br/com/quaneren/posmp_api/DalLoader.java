/*
 * Loads a device-access object from a dex file on device storage and keeps it as a process-wide
 * singleton. getDal first connects to the service through NeptuneConnector, which may throw or end
 * the process, then returns the cached object if there is one. Otherwise it checks that this
 * package is trusted, loads the proxy class with a DexClassLoader and asks that class for the
 * DeviceAccess.
 */
package br.com.quaneren.posmp_api;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;

public class DalLoader {

    // singleton methods

    private static DalLoader instance;

    private DalLoader() {
    }

    public static synchronized DalLoader getInstance() {
        if (instance == null) {
            instance = new DalLoader();
        }
        return instance;
    }

    private DeviceAccess dal;

    public synchronized DeviceAccess getDal(Context context) throws Exception {
        NeptuneLiteService neptuneLiteService = NeptuneConnector.connectNeptune(context);
        // The connect step runs on every call, before this cache check, so even a cached result
        // comes after a service round trip.
        if(dal != null) {
            return dal;
        }
        if (neptuneLiteService != null) {
            try {
                if (!neptuneLiteService.isPackageTrusted(context.getPackageName())) {
                    SystemClock.sleep(5000L);  // untrusted package: terminate the process
                    System.exit(0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        String path1 = "/data/resource/public/PaxDALImpl.dex";
        String path2 = "/data/resource/public/";
        try {
            File dexDir;
            dexDir = context.getDir("dex", 0);
            // The dex is optimized into the app-private "dex" directory and native libraries are
            // searched in the public resource directory. The app's loader is the parent, so
            // DeviceAccessProvider and DeviceAccess resolve to the same classes on both sides.
            DexClassLoader dexClassLoader = new DexClassLoader(path1, dexDir.getAbsolutePath(), path2, context.getClassLoader());
            @SuppressWarnings("unchecked")
            Class<DeviceAccessProvider> dalProxyClass = (Class<DeviceAccessProvider>) dexClassLoader.loadClass("com.pax.dal.impl.DALProxy");
            Constructor<DeviceAccessProvider> constructor = dalProxyClass.getConstructor(Context.class);
            DeviceAccessProvider dalProxy = constructor.newInstance(context);
            DeviceAccess deviceAccess = dalProxy.getDeviceAccess();
            this.dal = deviceAccess;
            return deviceAccess;
        } catch (Exception e) {
            e.printStackTrace();
            // Any loading or reflection failure becomes this one generic exception; dal stays
            // null, so the next call tries again.
            throw new Exception("LOAD DAL ERR");
        }
    }
}
