// Stand-in for the RF card reader of the com.brirara.apiservice device service, the binder behind
// com.brirara.apiservice.aidl.rfreader.URFReader (transaction codes 1 setListener, 3 stop,
// 6 cancel, 7 transceive, 8 exchange = authenticate, 10 readWithCallback = read block,
// 11 writeData = write block). It answers the card a run put in front of it with present(card):
// a listener set while a card is present (or set before one arrives) gets the card's activation
// bytes through onData; stop and cancel end the detection.
// The device service stand-in hands it out for DEVICE_SERVICE_TRANSACTION.
package com.brirara.apiservice;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener;

import standin.MifareCard;

public class RfReaderStandIn extends Binder {

    public static final String DESCRIPTOR = "com.brirara.apiservice.aidl.rfreader.URFReader";

    /**
     * The DeviceService transaction that hands out this reader:
     * DeviceService.getRFReader(String deviceName, String param), deviceName "USERCARD".
     */
    public static final int DEVICE_SERVICE_TRANSACTION = 13;

    public static final int OK = 0;
    public static final int ERR_NO_CARD = 0xE1;
    public static final int ERR_AUTH = 0xE2;
    public static final int ERR_ACCESS = 0xE3;
    /** Status word of transceive when no card is in the field. */
    public static final int SW_NO_CARD = 0x6F00;

    public static final RfReaderStandIn INSTANCE = new RfReaderStandIn();

    // The terminal has one RF field: every instance sees the same card.
    private static MifareCard card;
    private static OnPassAndActiveListener listener;

    public RfReaderStandIn() {
    }

    /** Puts a card in front of the reader (null takes it away); a waiting detection gets it. */
    public static synchronized void present(MifareCard newCard) {
        card = newCard;
        listener = card == null ? listener : deliver(listener);
    }

    private static OnPassAndActiveListener deliver(OnPassAndActiveListener waiting) {
        if (waiting != null && card != null) {
            try {
                waiting.onData(card.activation());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return null;
        }
        return waiting;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        synchronized (RfReaderStandIn.class) {
            switch (code) {
                case 1: // setListener
                    listener = deliver(OnPassAndActiveListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3: // stop
                case 6: // cancel
                    listener = null;
                    reply.writeNoException();
                    return true;
                case 7: { // transceive -> ParcelPayload(code = status word, data)
                    byte[] answer = card != null ? card.transceive(data.createByteArray()) : null;
                    int sw = answer != null ? ((answer[answer.length - 2] & 0xFF) << 8) | (answer[answer.length - 1] & 0xFF) : SW_NO_CARD;
                    byte[] payload = new byte[answer != null ? answer.length - 2 : 0];
                    if (answer != null) {
                        System.arraycopy(answer, 0, payload, 0, payload.length);
                    }
                    reply.writeNoException();
                    reply.writeInt(1);
                    reply.writeInt(sw);
                    reply.writeByteArray(payload);
                    reply.writeByte((byte) 0);
                    reply.writeByte((byte) 0);
                    return true;
                }
                case 8: { // exchange(block, keyType 1 = A / 2 = B, key) -> authenticate
                    int block = data.readInt();
                    int keyType = data.readInt();
                    byte[] key = data.createByteArray();
                    int status = card == null ? ERR_NO_CARD
                            : card.authenticate(block, keyType == 1 ? MifareCard.KEY_A : MifareCard.KEY_B, key) ? OK : ERR_AUTH;
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                }
                case 10: { // readWithCallback(block, out BytesParcel)
                    int block = data.readInt();
                    byte[] read = card != null ? card.read(block) : null;
                    reply.writeNoException();
                    reply.writeInt(read != null ? OK : card == null ? ERR_NO_CARD : ERR_ACCESS);
                    if (read != null) {
                        reply.writeInt(1);
                        reply.writeByteArray(read);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 11: { // writeData(block, data)
                    int block = data.readInt();
                    byte[] bytes = data.createByteArray();
                    reply.writeNoException();
                    reply.writeInt(card == null ? ERR_NO_CARD : card.write(block, bytes) ? OK : ERR_ACCESS);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
