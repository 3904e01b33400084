// Stand-in for the PAX Neptune Lite provider service (another app on PAX terminals) that DalLoader
// asks, through NeptuneConnector, whether the library may use the device. Code 1 authorizes a
// client header (days since 1970 in the upper 16 bits): granted for flag 16 and a date not after
// today. Code 2 answers whether a package is among trustedPackages, which a run fills.
package com.pax.neptunelite;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class NeptuneLiteProvider extends Binder {

    private static final String DESCRIPTOR = "com.pax.neptunelite.serviceinterface.NeptuneLiteProvider";

    public final Set<String> trustedPackages = ConcurrentHashMap.newKeySet();
    public volatile int checkedHeader;
    public volatile String checkedPackage;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                data.enforceInterface(DESCRIPTOR);
                int header = data.readInt();
                int flag = data.readInt();
                checkedHeader = header;
                long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
                reply.writeNoException();
                reply.writeInt(flag == 16 && (header >>> 16) <= today ? 1 : 0);
                return true;
            }
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                String packageName = data.readString();
                checkedPackage = packageName;
                reply.writeNoException();
                reply.writeInt(trustedPackages.contains(packageName) ? 1 : 0);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
