/*
 * Finds which store app can be launched and which terminal app is installed, caching both in
 * static fields on the first lookup. In each list the first package found wins, so array order
 * sets precedence. The store result drives isVeroStore, isFirstApps and usesFixedProxy.
 */
package br.com.quaneren.posmp_api;

import android.content.Context;
import android.content.pm.PackageManager;

import br.com.quaneren.posmp_api.util.PackageResolver;

public class LaunchAppFinder {

    private static final String veroStorePackage = "br.com.veroStore";
    private static final String firstAppsPackage = "br.com.firstApps";

    private static final String[] storePackages = {
            veroStorePackage, firstAppsPackage
    };

    private static final String[] veromobilePackages = {
            "br.com.quaneren.veromobile",
            "br.com.quaneren.veromobile.gertecG760",
            "br.com.quaneren.veromobile.sunmiP2",
            "br.com.quaneren.veromobile.positivol3",
            "br.com.bin",
            "br.com.bin.gpos720",
            "br.com.bin.P2A11",
            "br.com.bin.l400",
    };

    private static String launchablePackage;
    private static String installedPackage;

    /**
     * A store counts only if it has a launch intent, while a terminal app only needs to be
     * installed; a field whose list has no match keeps its earlier value.
     */
    private static void resolvePackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String pkg : storePackages) {
            if (packageManager.getLaunchIntentForPackage(pkg) != null) {
                launchablePackage = pkg;
                break;
            }
        }
        for (String pkg : veromobilePackages) {
            try {
                packageManager.getApplicationInfo(pkg, 0);
                installedPackage = pkg;
                break;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }

    public static boolean isVeroStore(Context context) {
        return veroStorePackage.equals(getLaunchPackage(context));
    }

    public static boolean isFirstApps(Context context) {
        return firstAppsPackage.equals(getLaunchPackage(context));
    }

    public static String getLaunchPackage(Context context) {
        // The cache test uses launchablePackage alone, so when no store package is launchable
        // every call scans both lists again.
        if (launchablePackage == null) {
            resolvePackages(context);
        }
        return launchablePackage;
    }

    /**
     * Vero store terminals (the bcvero/banrisul APN family) reach the internet through the fixed
     * gateway proxy.
     */
    public static boolean usesFixedProxy(Context context) {
        return isVeroStore(context);
    }

    /**
     * Terminals with the terminal app installed take their proxy from its preferences service.
     */
    public static boolean usesServiceProxy(Context context) {
        // True whenever PackageResolver reports a terminal app package name; this class's own
        // package lists are not consulted.
        return PackageResolver.getTerminalAppPackageName(context) != null;
    }

    public static String getInstalledPackage(Context context) {
        // The rescan is keyed on the store result, not installedPackage, so once a store is found
        // a missing terminal app returns null without another scan.
        if (launchablePackage == null) {
            resolvePackages(context);
        }
        return installedPackage;
    }
}
