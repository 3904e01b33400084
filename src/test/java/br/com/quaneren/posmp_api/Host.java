/*
 * Holds setup shared by the library tests. resetLibrary must run first in each test: it nulls the
 * library's static singletons and caches through reflection and empties StoreBroadcastReceiver's
 * listener list, because Robolectric keeps them between tests. installPackage and installStore put
 * package records, optionally with a launcher activity, into the shadow package manager.
 * installStore also registers an AppStatusReceiver for ACTION_UPDATE_STATUS. activate feeds
 * merchant data into ActivationService so the store can later hand out that merchant's details.
 */
package br.com.quaneren.posmp_api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import br.com.marketPlace.Receivers.AppStatusReceiver;
import br.com.marketPlace.Services.ActivationService;
import br.com.quaneren.posmp_api.store.StoreBroadcastReceiver;

/** The host app's part in tests: installs and registers the store stand-in, clears library statics. */
public class Host {

    public static final String STORE = "br.com.veroStore";

    /** The library keeps process-wide statics; Robolectric keeps them across tests. */
    public static void resetLibrary() throws Exception {
        // Each entry is a class name and the name of one of its static fields. If either is
        // renamed, Class.forName or getDeclaredField throws, and every test using this reset fails
        // in setup.
        String[][] fields = {
                {"br.com.quaneren.posmp_api.SmartPosHelper", "instance"},
                {"br.com.quaneren.posmp_api.AppPreferences", "instance"},
                {"br.com.quaneren.posmp_api.util.PackageResolver", "storeInfo"},
                {"br.com.quaneren.posmp_api.util.PackageResolver", "terminalAppInfo"},
                {"br.com.quaneren.posmp_api.LaunchAppFinder", "launchablePackage"},
                {"br.com.quaneren.posmp_api.LaunchAppFinder", "installedPackage"},
                {"br.com.quaneren.posmp_api.log.LogBuffer", "entries"},
        };
        for (String[] f : fields) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            // The null target is how reflection addresses a static field; the fields must stay
            // non-final for this set to succeed.
            field.set(null, null);
        }
        // The list is emptied in place rather than nulled, so the receiver keeps the same list
        // object it already holds.
        Field listeners = StoreBroadcastReceiver.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
    }

    /** Installs a package; launchable ones get a MAIN/LAUNCHER activity. */
    public static void installPackage(Application app, String packageName, boolean launchable) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A launchable package needs both an activity and a MAIN/LAUNCHER intent filter on that
        // activity before launcher queries can resolve to it.
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** Installs the store app and registers its status receiver. */
    public static AppStatusReceiver installStore(Application app) throws Exception {
        installPackage(app, STORE, true);
        AppStatusReceiver receiver = new AppStatusReceiver();
        // Registered at runtime for ACTION_UPDATE_STATUS, so status broadcasts sent inside the
        // test process reach it. It is returned so the caller can inspect its reports.
        app.registerReceiver(receiver, new IntentFilter(AppStatusReceiver.ACTION_UPDATE_STATUS));
        return receiver;
    }

    /** Runs the store's activation service with the given request. */
    public static void runActivation(Intent request) {
        // Calls the service's onCreate and then onStartCommand with flags 0 and start id 1;
        // nothing is bound.
        Robolectric.buildService(ActivationService.class, request).create().startCommand(0, 1);
    }

    /** Activates the terminal in the store for a merchant. */
    public static void activate(String cnpj, String name, String serial, String logic) {
        // Each extra key carries ActivationService's full extra prefix; a key spelled any other
        // way would simply be absent for the service.
        runActivation(new Intent(ActivationService.ACTION_ACTIVATE)
                .putExtra("br.com.marketPlace.Services.ActivationService.extra.CNPJ", cnpj)
                .putExtra("br.com.marketPlace.Services.ActivationService.extra.RAZAOSOCIAL", name)
                .putExtra("br.com.marketPlace.Services.ActivationService.extra.SERIAL_NUMBER", serial)
                .putExtra("br.com.marketPlace.Services.ActivationService.extra.LOGIC_NUMBER", logic));
    }
}
