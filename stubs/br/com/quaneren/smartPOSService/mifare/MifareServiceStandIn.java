// Stand-in for the terminal app's smartPOSService Mifare service
// (br.com.quaneren.smartPOSService.mifare.MifareService, action ...action.MIFARE_SERVICE).
// It detects the card a run put in front of it (present), or reports "Timeout" after the
// detection's timeout; checks the sector key (key type 0 = A, other = B), reads and writes the
// card's blocks and answers APDUs. Its binder answers as from another process, so calls travel
// through the IMifareService transaction codes.
package br.com.quaneren.smartPOSService.mifare;

import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import standin.MifareCard;

public class MifareServiceStandIn extends IMifareService.Stub {

    public static final int OK = 0;
    public static final int ERR_NO_CARD = -2;
    public static final int ERR_AUTH = -3;
    public static final int ERR_ACCESS = -4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MifareCard card;
    private IOnMifareDetected waiting;

    private final Runnable timeout = () -> {
        IOnMifareDetected listener = take();
        if (listener != null) {
            try {
                listener.onFail("Timeout");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    /** Puts a card in front of the reader (null takes it away); a waiting detection gets it. */
    public void present(MifareCard card) {
        this.card = card;
        IOnMifareDetected listener = card != null ? take() : null;
        if (listener != null) {
            detected(listener);
        }
    }

    private synchronized IOnMifareDetected take() {
        IOnMifareDetected listener = waiting;
        waiting = null;
        handler.removeCallbacks(timeout);
        return listener;
    }

    private void detected(IOnMifareDetected listener) {
        try {
            listener.onDetect(card.getUid());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean detectCard(IOnMifareDetected listener, int timeoutSeconds) {
        if (card != null) {
            detected(listener);
        } else {
            synchronized (this) {
                waiting = listener;
                handler.postDelayed(timeout, timeoutSeconds * 1000L);
            }
        }
        return true;
    }

    @Override
    public int authenticate(int block, int keyType, byte[] key) {
        if (card == null) {
            return ERR_NO_CARD;
        }
        return card.authenticate(block, keyType == 0 ? MifareCard.KEY_A : MifareCard.KEY_B, key) ? OK : ERR_AUTH;
    }

    /** The number of bytes read into buffer, or an error code. */
    @Override
    public int read(int block, byte[] buffer) {
        if (card == null) {
            return ERR_NO_CARD;
        }
        byte[] data = card.read(block);
        if (data == null || buffer == null || buffer.length < data.length) {
            return ERR_ACCESS;
        }
        System.arraycopy(data, 0, buffer, 0, data.length);
        return data.length;
    }

    @Override
    public int write(int block, byte[] buffer) {
        if (card == null) {
            return ERR_NO_CARD;
        }
        return card.write(block, buffer) ? OK : ERR_ACCESS;
    }

    /** The card's answer (data and status word); 6F 00 with no card in the field. */
    @Override
    public byte[] transceiveAPDU(byte[] cmdBuf) {
        return card != null ? card.transceive(cmdBuf) : new byte[]{0x6F, 0x00};
    }
}
