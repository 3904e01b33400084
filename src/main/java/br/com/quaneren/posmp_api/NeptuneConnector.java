/*
 * Binds to the device's service package and returns its service interface only after an
 * authorization check, ending the process on several failures. It confirms the package is
 * installed, resolves exactly one service for the provider action into an explicit intent, and
 * polls the system service registry for the binder while starting that service. It then sends an
 * encoded header to checkAuthorization.
 */
package br.com.quaneren.posmp_api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.List;

class NeptuneConnector {
    public static NeptuneLiteService connectNeptune(Context context) throws Exception {
        boolean installed = false;
        String pkgName = "com.pax.ipp.neptune";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            installed = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!installed) {
            throw new Exception("PLS INSTALL NEPTUNE");
        }

        Intent explicitIntent = null;

        Intent implicitIntent = new Intent("com.pax.neptunelite.provider.NeptuneLiteProvider");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // Zero matching services and several matching services both count as unusable and lead to
        // the update exception.
        if (resolveInfos != null && resolveInfos.size() == 1) {
            ResolveInfo serviceInfo = resolveInfos.get(0);
            ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
            explicitIntent = new Intent(implicitIntent);
            explicitIntent.setComponent(component);
        }
        if (explicitIntent == null) {
            throw new Exception("PLS UPDATE NEPTUNE");
        }

        IBinder binder;
        int count = 0;
        // Each failed lookup starts the service and waits 200 ms; after 15 failures, about three
        // seconds, a toast is shown and the process exits.
        while (true) {
            binder = ServiceManager.getService("com.pax.neptunelite.provider.NeptuneLiteProvider");
            if (binder != null) {
                break;
            }
            context.startService(explicitIntent);
            SystemClock.sleep(200L);
            if (++count >= 15) {
                Toast.makeText(context, "Need update your Android OS!", Toast.LENGTH_SHORT).show();
                System.exit(0);
            }
        }

        try {
            NeptuneLiteService service = NeptuneLiteService.NeptuneLiteStub.asInterface(binder);

            HeaderEncoder headerEncoder = HeaderEncoder.getInstance();
            // HeaderEncoder packs date 20180208, mode 0 and flags 1 into the header, which is sent
            // with flag 16.
            HeaderEncoder.HeaderData headerData = headerEncoder.new HeaderData("20180208", 0, 1);
            int header = HeaderEncoder.getInstance().encodeHeader(headerData);

            if (!service.checkAuthorization(header, 16)) {
                SystemClock.sleep(5000L);  // not authorized: terminate the process
                System.exit(0);
            }
            return service;
        } catch (RemoteException e) {
            // A remote failure here is printed and null is returned; DalLoader.getDal takes null
            // as no service, skips the trust check and goes on loading.
            e.printStackTrace();
        }
        return null;
    }
}
