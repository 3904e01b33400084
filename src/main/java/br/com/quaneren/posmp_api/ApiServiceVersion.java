/*
 * Looks the service app up by package name and returns its versionCode, turning a missing package
 * into 0 so callers compare plain numbers instead of catching an exception.
 */
package br.com.quaneren.posmp_api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version code of the installed com.brirara.apiservice app; 0 when it is not installed.
 */
public class ApiServiceVersion {

    public static int get(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.brirara.apiservice", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
