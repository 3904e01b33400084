/*
 * Gives MIFARE card access over two hardware paths and keeps the connection state each one needs.
 * open() starts an asynchronous connection. On DX8000 the RfReaderConnector callback later stores
 * the "USERCARD" reader; elsewhere the BinderCallback stores the IMifareService proxy.
 * isConnected() stays false until that happens, and each card operation checks it first. On
 * DX8000, detectCard arms a main-thread timeout and installs a reader listener; a data or event
 * callback removes the timeout, and a timeout stops the reader, with each outcome reported to the
 * caller's listener.
 */
package br.com.quaneren.posmp_api.mifare;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.BytesParcel;
import br.com.quaneren.posmp_api.ParcelPayload;
import br.com.quaneren.posmp_api.smartposservice.ServiceBinderHelper;
import br.com.quaneren.posmp_api.smartposservice.ServiceBinderHelper.BinderCallback;
import br.com.quaneren.smartPOSService.mifare.IMifareService;
import br.com.quaneren.smartPOSService.mifare.IOnMifareDetected;

import com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener;
import com.brirara.apiservice.aidl.rfreader.URFReader;

/**
 * Two backends are chosen by Build.MODEL. On "DX8000", calls go to the reader object obtained
 * through RfReaderConnector; elsewhere they go to IMifareService bound through
 * ServiceBinderHelper. Failures differ: the DX8000 path returns -1, while the other throws
 * IllegalStateException.
 */
public class MifareService {
    private static final String TAG = "MifareService";
    /**
     * Intent action and service class that ServiceBinderHelper uses to bind IMifareService on
     * devices other than DX8000.
     */
    private static final String ACTION_MIFARE_SERVICE = "br.com.quaneren.smartPOSService.action.MIFARE_SERVICE";
    private static final String SERVICE_CLASS_NAME = "br.com.quaneren.smartPOSService.mifare.MifareService";
    private final ServiceBinderHelper smartPosConnector;
    private final Context context;
    /**
     * Null until the binder callback runs. It is set back to null when that callback reports a
     * null binder, which makes isConnected() false.
     */
    private IMifareService mifareService;
    private final BinderCallback connectionCallback;
    /**
     * Written only by the RfReaderConnector result callback. Whether it is non-null is what
     * isConnected() reports on DX8000.
     */
    private URFReader mifareReader; //DX8000
    /**
     * Bound to the main looper, so timeoutTask runs on the main thread.
     */
    private final Handler handler; //DX8000
    /**
     * Kept in a field so timeoutTask can report "Timeout"; each detectCard call replaces it.
     */
    private IOnMifareDetected detectListener; //DX8000

    public MifareService(Context ctx) {
        context = ctx;
        smartPosConnector = new ServiceBinderHelper(ACTION_MIFARE_SERVICE, SERVICE_CLASS_NAME);

        connectionCallback = new BinderCallback() {
            @Override
            public void onBinderAvailable(IBinder binder) {
                mifareService = binder != null ? IMifareService.Stub.asInterface(binder) : null;
            }
        };

        handler = new Handler(Looper.getMainLooper());

        // The callback is registered at construction, before open() calls connect and init. It
        // ignores the result string and fetches the reader either way.
        if (Build.MODEL.equals("DX8000")) {
            RfReaderConnector.getInstance()
                    .setCallback(new RfReaderConnector.ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            mifareReader = RfReaderConnector.getInstance().getReader("USERCARD");
                        }
                    });
        }
    }

    /**
     * Returns before the connection exists. Card calls made before isConnected() turns true fail,
     * with -1 on DX8000 and IllegalStateException elsewhere. On DX8000, connect runs before init.
     */
    public void open() {
        if (Build.MODEL.equals("DX8000")) {
            RfReaderConnector.getInstance().connect(context);
            RfReaderConnector.getInstance().init();
        } else {
            smartPosConnector.connect(context, connectionCallback);
        }
    }

    public boolean isConnected() {
        if (Build.MODEL.equals("DX8000")) {
            return mifareReader != null;
        } else {
            try {
                // A RemoteException from the remote check counts as not connected.
                return mifareService != null && mifareService.isConnected();
            } catch (RemoteException e) {
                return false;
            }
        }
    }

    /**
     * On DX8000, true only means detection has started, and the UID or failure arrives later
     * through listener. False means there is no reader or the listener could not be set. Elsewhere
     * the service's result is returned, and a missing connection or RemoteException becomes
     * IllegalStateException.
     */
    public boolean detectCard(IOnMifareDetected listener, int timeoutSeconds) throws IllegalStateException {
        if (Build.MODEL.equals("DX8000")) {
            if (isConnected()) {
                try {
                    detectListener = listener;
                    // The 1000L makes the millisecond product a long, so large second counts do
                    // not overflow int. The timeout is posted before setListener so the catch
                    // below can remove it if that call fails.
                    handler.postDelayed(timeoutTask, timeoutSeconds * 1000L);
                    mifareReader.setListener(new OnPassAndActiveListener.Stub() {
                        @Override
                        public void onData(byte[] param) throws RemoteException {
                            // <2 bytes> <UID> <BCC> <1 byte>

                            // Remove timeout
                            handler.removeCallbacks(timeoutTask);

                            // Validate the return value has at least 4 bytes
                            if (param == null || param.length < 4) {
                                listener.onFail("Invalid activation result");
                                return;
                            }

                            // UID
                            // For an 8-byte result: bytes 0-1 are leading, the UID is at 2-5 (4
                            // bytes), the BCC is at 6, and one trailing byte sits at 7.
                            byte[] uid = new byte[param.length - 4];
                            System.arraycopy(param, 2, uid, 0, uid.length);

                            // Validate BCC
                            byte bccUid = uid[0];
                            for (int i = 1; i < uid.length; i++) {
                                bccUid ^= uid[i];
                            }
                            if (bccUid != param[param.length - 2]) {
                                listener.onFail("Invalid bcc");
                                return;
                            }

                            // Return UID
                            try {
                                listener.onDetect(uid);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onEvent(int event) throws RemoteException {
                            // An event ends detection: the pending timeout is dropped and the
                            // event number is passed on as failure text.
                            handler.removeCallbacks(timeoutTask);
                            listener.onFail("Error " + event);
                        }
                    });
                    // Reaching here means the listener is installed; the timeout stays armed until
                    // a callback or timeoutTask ends detection.
                    return true;
                } catch (RemoteException e1) {
                    // Removes the timeout already posted, so no "Timeout" is reported for a
                    // detection that never started.
                    handler.removeCallbacks(timeoutTask);
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (isConnected()) {
                try {
                    return mifareService.detectCard(listener, timeoutSeconds);
                } catch (RemoteException e) {
                    throw new IllegalStateException("Mifare is not connected!");
                }
            } else {
                throw new IllegalStateException("Mifare is not connected!");
            }
        }
    }

    public int transceiveAPDU(byte[] inBytes, byte[] outBytes) throws IllegalStateException {
        if (Build.MODEL.equals("DX8000")) {
            if (isConnected()) {
                try {
                    ParcelPayload result = mifareReader.transceive(inBytes);
                    // 0x9000 is the success status, and any other code is returned in place of a
                    // length. On success, outBytes must be at least as long as the returned data,
                    // or arraycopy throws IndexOutOfBoundsException.
                    if (result.getCode() != 0x9000) {
                        return result.getCode();
                    } else {
                        System.arraycopy(result.getData(), 0, outBytes, 0, result.getData().length);
                        return result.getData().length;
                    }
                } catch (RemoteException e) {
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            if (isConnected()) {
                try {
                    // The whole result is copied into outBytes and its length returned, so
                    // outBytes must be at least that long.
                    byte[] result = mifareService.transceiveAPDU(inBytes);
                    System.arraycopy(result, 0, outBytes, 0, result.length);
                    return result.length;
                } catch (RemoteException e) {
                    throw new IllegalStateException("Mifare is not connected!");
                }
            } else {
                throw new IllegalStateException("Mifare is not connected!");
            }
        }
    }

    public int authenticate(int address, int type, byte[] pwd) throws IllegalStateException {
        if (Build.MODEL.equals("DX8000")) {
            if (isConnected()) {
                try {
                    // The type is remapped for the reader: 0 becomes 1 and every other value
                    // becomes 2.
                    return mifareReader.exchange(address, type == 0 ? 1 : 2, pwd);
                } catch (RemoteException e) {
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            if (isConnected()) {
                try {
                    return mifareService.authenticate(address, type, pwd);
                } catch (RemoteException e) {
                    throw new IllegalStateException("Mifare is not connected!");
                }
            } else {
                throw new IllegalStateException("Mifare is not connected!");
            }
        }
    }

    public int read(int address, byte[] data) throws IllegalStateException {
        if (Build.MODEL.equals("DX8000")) {
            if (isConnected()) {
                try {
                    BytesParcel parcel = new BytesParcel();
                    // readWithCallback fills parcel. A nonzero code is returned unchanged;
                    // otherwise the block is copied into data and its length returned.
                    int respCode = mifareReader.readWithCallback(address, parcel);
                    if (respCode != 0) {
                        return respCode;
                    } else {
                        System.arraycopy(parcel.getData(), 0, data, 0, parcel.getData().length);
                        return parcel.getData().length;
                    }
                } catch (RemoteException e) {
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            if (isConnected()) {
                try {
                    return mifareService.read(address, data);
                } catch (RemoteException e) {
                    throw new IllegalStateException("Mifare is not connected!");
                }
            } else {
                throw new IllegalStateException("Mifare is not connected!");
            }
        }
    }

    public int write(int address, byte[] data) throws IllegalStateException {
        if (Build.MODEL.equals("DX8000")) {
            if (isConnected()) {
                try {
                    return mifareReader.writeData(address, data);
                } catch (RemoteException e) {
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            if (isConnected()) {
                try {
                    return mifareService.write(address, data);
                } catch (RemoteException e) {
                    throw new IllegalStateException("Mifare is not connected!");
                }
            } else {
                throw new IllegalStateException("Mifare is not connected!");
            }
        }
    }

    public void close() {
        if (Build.MODEL.equals("DX8000")) {
            // Releases the shared connector on DX8000; elsewhere the service is unbound using the
            // same callback that bound it.
            RfReaderConnector.getInstance().release();
        } else {
            smartPosConnector.disconnect(context, connectionCallback);
        }
    }

    /**
     * Stopping the reader and notifying the listener sit in separate try blocks, so the caller
     * still gets "Timeout" even when stop or cancel throws. On other models the task does nothing,
     * and only the DX8000 branch of detectCard posts it.
     */
    private final Runnable timeoutTask = () -> {
        if (Build.MODEL.equals("DX8000")) {
            try {
                //Interrupt detection.
                mifareReader.stop();
                mifareReader.cancel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            try {
                detectListener.onFail("Timeout");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
}
