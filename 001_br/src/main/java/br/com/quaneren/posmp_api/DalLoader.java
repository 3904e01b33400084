package br.com.quaneren.posmp_api;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * Process-wide holder that loads the DAL once and returns the cached instance on later calls.
 */
public class DalLoader {

    private static DalLoader instance;
    private Dal dal;

    private DalLoader() {
    }

    public static synchronized DalLoader getInstance() {
        if (instance == null) {
            instance = new DalLoader();
        }
        return instance;
    }

    public Dal loadDal(Context context) throws Exception {

        // The service lookup runs on every call, even when the cached DAL is returned just below.
        NeptuneLiteService neptuneLiteService = ServiceBinder.getNeptuneLiteService(context);
        if ( dal!= null) {
            return dal;
        }

        // When the service is null, or verifyPackage throws RemoteException, loading goes on
        // without the package check.
        if(neptuneLiteService != null) {
            try {
                // Pacote não autorizado: aguarda e encerra o processo.
                if (!neptuneLiteService.verifyPackage(context.getPackageName())) {
                    SystemClock.sleep(5000L);
                    System.exit(0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Carrega a implementação do DAL a partir do dex público do sistema.
        try {
            File dexDir = context.getDir("dex", 0);
            // Optimized dex output goes to the app-private "dex" directory; native libraries are
            // searched in the public resource directory.
            DexClassLoader classLoader = new DexClassLoader("/data/resource/public/PaxDALImpl.dex", dexDir.getAbsolutePath(), "/data/resource/public/", context.getClassLoader());
            Class<?> proxyClass = classLoader.loadClass("com.pax.dal.impl.DALProxy");
            Constructor<?> constructor = proxyClass.getConstructor(Context.class);
            // If DALProxy is not a DalFactory this throws ClassCastException; like any failure
            // here, it becomes the generic "LOAD DAL ERR" and the cause is only printed.
            DalFactory dalFactory = (DalFactory)constructor.newInstance(context);
            this.dal = dalFactory.getDal();
        } catch (Exception e) {
            e.printStackTrace();
            throw  new Exception("LOAD DAL ERR");
        }

        return dal;
    }
}
