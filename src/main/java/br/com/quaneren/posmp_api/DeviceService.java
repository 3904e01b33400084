/*
 * Client-side binder contract for a remote device service: callers turn an IBinder into a
 * DeviceService with Stub.asInterface, then call methods that each marshal their arguments into a
 * Parcel, send them under a fixed transaction code, and unmarshal the reply. The Proxy holds only
 * the remote binder, so calls share no state and need no fixed order. Most calls hand back another
 * IBinder, through which the service exposes further objects. Every Proxy call is synchronous,
 * rethrows any exception the service wrote into the reply, and returns its pooled parcels on every
 * path.
 */
package br.com.quaneren.posmp_api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method here maps one-to-one onto a numbered binder transaction in Proxy; the argument order
 * and types written there form the wire contract with the service, so changing a signature means
 * changing the matching Proxy write sequence too.
 */
public interface DeviceService extends IInterface {


    /**
     * Sends a bundle and a binder to the service; the binder is passed as a live reference, so the
     * service can call back into the caller's process through it for as long as it holds the
     * reference.
     */
    void registerCallback(Bundle bundle, IBinder binder) throws RemoteException;

    /**
     * The bundle may be null; the proxy encodes absence with a leading 0 flag instead of bundle
     * data.
     */
    void reset(Bundle bundle) throws RemoteException;

    /**
     * The only call that returns a String rather than an IBinder; the value is whatever string the
     * service writes after the reply's exception header, and it may be null if the service wrote
     * null.
     */
    String getVersion() throws RemoteException;

    /**
     * Unlike reset, this call has no null branch when marshalling, so the bundle must not be null.
     */
    void configure(Bundle bundle) throws RemoteException;

    /**
     * The binder returned here and by the other IBinder-returning calls is untyped; the caller
     * must know which interface the service object speaks in order to wrap it.
     */
    IBinder getService5() throws RemoteException;

    IBinder getService6() throws RemoteException;

    IBinder getService7() throws RemoteException;

    IBinder getService8() throws RemoteException;

    /**
     * The int is written before the optional bundle, and the service reads them back in that
     * order.
     */
    IBinder getService9(int icount, Bundle bundle) throws RemoteException;

    IBinder getService10() throws RemoteException;

    IBinder getService11(Bundle bundle) throws RemoteException;

    IBinder getService12() throws RemoteException;

    /**
     * Both strings are written in argument order, deviceName first, and either may be null since
     * Parcel.writeString accepts null.
     */
    IBinder getRFReader(String deviceName, String param) throws RemoteException;

    /**
     * The pair is flattened with its second field ahead of its first, so the service reads the
     * fields in that swapped order, not in declaration order.
     */
    IBinder getService14(ParcelableIntPair iCode, int icount, String param) throws RemoteException;

    IBinder getService15() throws RemoteException;

    IBinder getService16(Bundle bundle) throws RemoteException;

    IBinder getService17(int value) throws RemoteException;

    IBinder getService18(String scanType) throws RemoteException;

    IBinder getService19() throws RemoteException;

    IBinder getService20() throws RemoteException;

    IBinder getService21() throws RemoteException;

    /**
     * The bundle goes after the int and, as with configure, has no null branch when marshalling,
     * so it must be non-null.
     */
    IBinder getService22(int value, Bundle bundle) throws RemoteException;

    IBinder getService23() throws RemoteException;

    IBinder getService24() throws RemoteException;

    IBinder getService25() throws RemoteException;

    IBinder getService27() throws RemoteException;

    IBinder getService28(Bundle bundle) throws RemoteException;

    IBinder getService29(Bundle bundle) throws RemoteException;

    IBinder getService30(Bundle bundle) throws RemoteException;

    IBinder getService31() throws RemoteException;

    IBinder getService32(Bundle bundle) throws RemoteException;

    IBinder getService33(Bundle bundle) throws RemoteException;

    IBinder getService35() throws RemoteException;

    IBinder getService36() throws RemoteException;

    IBinder getService39(Bundle bundle) throws RemoteException;

    IBinder getService40() throws RemoteException;

    /**
     * The string is written first and the bundle is optional, encoded with the usual 1/0 presence
     * flag.
     */
    IBinder getService41(String str, Bundle bundle) throws RemoteException;

    /**
     * Base type binding DeviceService to the Binder machinery; its static asInterface is the entry
     * point for turning a raw IBinder into a callable DeviceService.
     */
    abstract class Stub extends Binder implements DeviceService {
        /**
         * Returns null for a null binder, the same object when the binder already lives in this
         * process and implements DeviceService, and otherwise a Proxy that forwards every call
         * across the process boundary.
         */
        public static DeviceService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            // queryLocalInterface only returns non-null when the binder is a local object
            // registered under this exact descriptor, which lets same-process callers skip parcel
            // marshalling entirely.
            IInterface iInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.UDeviceService");
            // A remote binder yields a fresh Proxy on every call; proxies hold no state of their
            // own, so creating several for the same binder is harmless.
            return (iInterface != null && iInterface instanceof DeviceService) ? (DeviceService) iInterface : new Proxy(binder);
        }

        /**
         * Marshals each interface call into a transaction on the wrapped binder; the descriptor
         * written first and the numeric code passed to transact must both match what the receiving
         * service expects.
         */
        private static class Proxy implements DeviceService {
            /**
             * The only state the proxy keeps; every call goes through this binder, and asBinder
             * hands it back unchanged.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the wrapped binder, not this proxy, lets the result be passed onward
                // or re-wrapped with asInterface on the other side.
                return this.remote;
            }


            @Override
            public void registerCallback(Bundle bundle, IBinder binder) throws RemoteException {
                // Parcels come from a shared pool; both are obtained before the try so the finally
                // block can always return them, even when transact throws.
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    // The interface token must come first; the receiving side checks it against
                    // its own descriptor before reading any argument and rejects the call on a
                    // mismatch.
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // A leading int flag lets the receiver tell a null bundle (0) from a present
                    // one (1) before it tries to read bundle contents.
                    if (bundle != null) {
                        dataParcel.writeInt(1);
                        bundle.writeToParcel(dataParcel, 0);
                    } else {
                        dataParcel.writeInt(0);
                    }
                    // Written after the bundle block, so the receiver must read the flag, the
                    // optional bundle, and then the binder in that exact order.
                    dataParcel.writeStrongBinder(binder);

                    // Flags 0 make this a blocking two-way call: the thread waits until the
                    // service has filled replyParcel, and a dead remote process surfaces here as a
                    // RemoteException.
                    this.remote.transact(1, dataParcel, replyParcel, 0);
                    // Reads the reply's exception header and rethrows any exception the service
                    // reported; without it a failure on the far side would pass silently.
                    replyParcel.readException();
                } finally {
                    // Recycled parcels go back to the pool and must not be touched afterwards,
                    // which is why any reply value is read inside the try before this runs.
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public void reset(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    // For example, reset(null) sends just the token followed by int 0, while a
                    // non-null bundle sends the token, int 1, and then the bundle's flattened
                    // contents.
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    if (bundle != null) {
                        dataParcel.writeInt(1);
                        bundle.writeToParcel(dataParcel, 0);
                    } else {
                        dataParcel.writeInt(0);
                    }

                    // Transaction code 2; codes are positional identifiers the service dispatches
                    // on, so renumbering any call breaks compatibility with it.
                    this.remote.transact(2, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public String getVersion() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    // No arguments follow the token; the request carries only the descriptor.
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(3, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    // Read only after readException has consumed the header, since the reply holds
                    // the exception status first and the string after it.
                    return replyParcel.readString();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public void configure(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // The presence flag is hard-coded to 1 with no null check, so a null bundle
                    // throws a NullPointerException in the next line before anything is sent.
                    dataParcel.writeInt(1);
                    bundle.writeToParcel(dataParcel, 0);
                    this.remote.transact(4, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService5() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");

                    this.remote.transact(5, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    // readStrongBinder returns the binder object the service wrote, or null if it
                    // wrote none; nothing here checks the result.
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService6() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");

                    this.remote.transact(6, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService7() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");

                    this.remote.transact(7, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService8() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");

                    // Same no-argument pattern as getService5 through getService7; only the
                    // transaction code differs.
                    this.remote.transact(8, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService9(int icount, Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // The plain int goes first; for example, getService9(3, null) sends the token,
                    // int 3, then int 0 as the absent-bundle flag.
                    dataParcel.writeInt(icount);
                    // The presence flag follows the int, so the receiver must read the int first
                    // and only then decide whether a bundle follows.
                    if (bundle != null) {
                        dataParcel.writeInt(1);
                        bundle.writeToParcel(dataParcel, 0);
                    } else {
                        dataParcel.writeInt(0);
                    }

                    this.remote.transact(9, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService10() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");

                    this.remote.transact(10, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService11(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // Hard-coded presence flag with no null check, matching configure; the bundle
                    // must be non-null.
                    dataParcel.writeInt(1);
                    bundle.writeToParcel(dataParcel, 0);
                    this.remote.transact(11, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService12() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // Empty request after the token; the reply's binder is the only payload.
                    this.remote.transact(12, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getRFReader(String deviceName, String param) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // Strings are written length-prefixed, and a null string is encoded as a
                    // distinct null marker, so null round-trips as null.
                    dataParcel.writeString(deviceName);
                    dataParcel.writeString(param);
                    this.remote.transact(13, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService14(ParcelableIntPair iCode, int icount, String param) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // A null pair is encoded as a single int 0; a non-null pair as int 1 followed
                    // by two ints.
                    if (iCode != null) {
                        dataParcel.writeInt(1);
                        // Second is written before first: a pair with first 5 and second 7 yields
                        // the int sequence 1, 7, 5, so the receiver must read the fields in that
                        // order.
                        dataParcel.writeInt(iCode.second);
                        dataParcel.writeInt(iCode.first);
                    } else {
                        dataParcel.writeInt(0);
                    }
                    // The count and string follow the pair block regardless of whether the pair
                    // was present, so their position in the parcel shifts by two ints between the
                    // null and non-null cases.
                    dataParcel.writeInt(icount);
                    dataParcel.writeString(param);

                    this.remote.transact(14, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService15() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(15, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService16(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    dataParcel.writeInt(1);
                    // Bundles are flattened with flags 0, meaning an ordinary argument write
                    // rather than a return value.
                    bundle.writeToParcel(dataParcel, 0);
                    this.remote.transact(16, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService17(int value) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // The single int is the whole payload after the token.
                    dataParcel.writeInt(value);
                    this.remote.transact(17, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService18(String scanType) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // A null scanType is sent as a null string, which the receiver reads back as
                    // null.
                    dataParcel.writeString(scanType);
                    this.remote.transact(18, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService19() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(19, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService20() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(20, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService21() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(21, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService22(int value, Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    dataParcel.writeInt(value);
                    // The flag 1 comes after the int, so the wire order is token, value, 1, then
                    // the bundle contents.
                    dataParcel.writeInt(1);
                    // No null branch here; a null bundle throws a NullPointerException before the
                    // transaction is sent.
                    bundle.writeToParcel(dataParcel, 0);
                    this.remote.transact(22, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService23() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(23, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public IBinder getService24() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(24, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService25() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(25, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService27() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // Transaction code 27 follows code 25 directly; codes only need to agree with
                    // the service's dispatch and need not be contiguous.
                    this.remote.transact(27, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService28(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    dataParcel.writeInt(1);
                    // Same hard-coded flag and non-null bundle requirement as getService11 and
                    // getService16.
                    bundle.writeToParcel(dataParcel, 0);
                    this.remote.transact(28, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService29(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    dataParcel.writeInt(1);
                    bundle.writeToParcel(dataParcel, 0);
                    this.remote.transact(29, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService30(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    dataParcel.writeInt(1);
                    bundle.writeToParcel(dataParcel, 0);
                    // Transaction 30 mirrors 28 and 29; only the code tells the service which
                    // operation is meant.
                    this.remote.transact(30, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService31() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(31, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService32(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    dataParcel.writeInt(1);
                    bundle.writeToParcel(dataParcel, 0);
                    this.remote.transact(32, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService33(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    dataParcel.writeInt(1);
                    // Like the other single-bundle calls, the bundle must be non-null because the
                    // flag is fixed at 1.
                    bundle.writeToParcel(dataParcel, 0);
                    this.remote.transact(33, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService35() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(35, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService36() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // No arguments after the token; the reply binder is returned as-is.
                    this.remote.transact(36, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService39(Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    dataParcel.writeInt(1);
                    // The flag is again fixed at 1 with no null check, so the bundle must be
                    // present.
                    bundle.writeToParcel(dataParcel, 0);
                    this.remote.transact(39, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService40() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    this.remote.transact(40, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }


            @Override
            public IBinder getService41(String str, Bundle bundle) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("com.brirara.apiservice.aidl.UDeviceService");
                    // Written before the optional bundle, so a call with "x" and a null bundle
                    // sends the token, the string "x", then int 0.
                    dataParcel.writeString(str);
                    if (bundle != null) {
                        dataParcel.writeInt(1);
                        bundle.writeToParcel(dataParcel, 0);
                    } else {
                        dataParcel.writeInt(0);
                    }
                    // Blocking call like every other proxy method; the finally block below
                    // releases both parcels even if this throws.
                    this.remote.transact(41, dataParcel, replyParcel, 0);
                    replyParcel.readException();
                    // Read after readException, like every other binder-returning call, and may be
                    // null if the service returned no object.
                    return replyParcel.readStrongBinder();
                } finally {
                    replyParcel.recycle();
                    dataParcel.recycle();
                }
            }
        }
    }
}
