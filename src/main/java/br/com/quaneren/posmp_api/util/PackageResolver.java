/*
 * Finds which store app and which terminal app are installed by probing fixed package-name lists
 * in priority order. The PackageInfo of the first hit of each is cached in a static field. Each
 * public getter runs resolution only while its own cache field is still null, then reads the name
 * or version code from the cached info. A found result stays cached for the life of the process,
 * so later removals are not seen.
 */
package br.com.quaneren.posmp_api.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageResolver {

    private static final String PRIMARY_STORE_PACKAGE = "br.com.veroStore";
    private static final String SECONDARY_STORE_PACKAGE = "br.com.firstApps";
    private static final String TERTIARY_STORE_PACKAGE = "br.com.quaneren.store";
    private static final String QUATERNARY_STORE_PACKAGE = "br.com.quaneren.rede.store";

    /**
     * The order is a priority: the first installed package in this array wins, even if later ones
     * are also installed.
     */
    private static final String[] STORE_PACKAGES =
            new String[] { PRIMARY_STORE_PACKAGE, SECONDARY_STORE_PACKAGE, TERTIARY_STORE_PACKAGE, QUATERNARY_STORE_PACKAGE };

    /**
     * Probed the same way as the store list, so the first installed name wins.
     */
    private static final String[] TERMINAL_APP_PACKAGES =
            new String[] {
                    "br.com.quaneren.veromobile",
                    "br.com.quaneren.veromobile.gertecG760",
                    "br.com.quaneren.veromobile.sunmiP2",
                    "br.com.quaneren.veromobile.positivol3",
                    "br.com.bin",
                    "br.com.bin.dx4000",
                    "br.com.bin.ex4000",
                    "br.com.bin.ex6000",
                    "br.com.bin.gpos780",
                    "br.com.bin.gpos760",
                    "br.com.bin.gpos720",
                    "br.com.bin.P2",
                    "br.com.bin.P2A11",
                    "br.com.bin.l400",
                    "br.com.bin.T8",
                    "br.com.bin.T4",
                    "br.com.bin.T19"
            };

    /**
     * Null until a package from the matching list is found; shared by all callers in the process.
     */
    private static PackageInfo storeInfo;
    private static PackageInfo terminalAppInfo;

    /**
     * Probes both lists on every call, so a getter whose package is missing also refreshes the
     * other cache. The break runs only after queryPackageInfo returns, because a missing package
     * throws NameNotFoundException first and the loop moves on to the next name.
     */
    private static void resolveInstalledPackages(Context context) {
        for (String packageName : STORE_PACKAGES) {
            try {
                storeInfo = queryPackageInfo(context, packageName);
                break;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        for (String packageName : TERMINAL_APP_PACKAGES) {
            try {
                terminalAppInfo = queryPackageInfo(context, packageName);
                break;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }

    /**
     * Flags 0 request only the basic PackageInfo, which already holds the package name and version
     * code.
     */
    private static PackageInfo queryPackageInfo(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, 0);
    }

    /**
     * Returns false when no store is installed, because getStorePackageName then returns null and
     * equals gets null.
     */
    public static boolean isPrimaryStore(Context context) {
        return PRIMARY_STORE_PACKAGE.equals(getStorePackageName(context));
    }

    public static boolean isSecondaryStore(Context context) {
        return SECONDARY_STORE_PACKAGE.equals(getStorePackageName(context));
    }

    public static String getStorePackageName(Context context) {
        if (storeInfo == null) {
            resolveInstalledPackages(context);
        }
        return storeInfo != null ? storeInfo.packageName : null;
    }

    /**
     * Returns 0 when no store is installed; otherwise the int versionCode field is widened to
     * long.
     */
    public static long getStoreVersionCode(Context context) {
        if (storeInfo == null) {
            resolveInstalledPackages(context);
        }
        return storeInfo != null ? storeInfo.versionCode : 0;
    }

    /**
     * Returns null when none of the terminal packages is installed, and every such call probes
     * both lists again.
     */
    public static String getTerminalAppPackageName(Context context) {
        if (terminalAppInfo == null) {
            resolveInstalledPackages(context);
        }
        return terminalAppInfo != null ? terminalAppInfo.packageName : null;
    }

    public static long getTerminalAppVersionCode(Context context) {
        if (terminalAppInfo == null) {
            resolveInstalledPackages(context);
        }
        return terminalAppInfo != null ? terminalAppInfo.versionCode : 0;
    }
}
