// Stand-in for the Gertec GEDI SDK contactless unit: with the field on, a poll waits up to its
// timeout (ms) for the card a run put in front of it (present), then authenticates, reads and
// writes that card's blocks. Failures throw GediException with a GEDI_e_Ret code
// (CL_POLLING_TIMEOUT when no card came).
package br.com.gertec.gedi;

import java.util.Arrays;

import br.com.gertec.gedi.enums.GEDI_CL_e_MF_KeyType;
import br.com.gertec.gedi.enums.GEDI_e_Ret;
import br.com.gertec.gedi.exceptions.GediException;
import br.com.gertec.gedi.interfaces.ICL;
import br.com.gertec.gedi.structs.GEDI_CL_st_ISO_PollingInfo;
import br.com.gertec.gedi.structs.GEDI_CL_st_MF_Key;
import standin.MifareCard;

public class CL implements ICL {

    private MifareCard card;
    private MifareCard polled;
    private boolean powered;

    /** Puts a card in front of the antenna (null takes it away). */
    public synchronized void present(MifareCard card) {
        this.card = card;
        notifyAll();
    }

    public synchronized boolean isPowered() {
        return powered;
    }

    public synchronized void PowerOn() {
        powered = true;
    }

    public synchronized void PowerOff() {
        powered = false;
        polled = null;
        notifyAll();
    }

    public synchronized GEDI_CL_st_ISO_PollingInfo ISO_Polling(int timeout) throws GediException {
        long deadline = System.currentTimeMillis() + timeout;
        while (powered && card == null && System.currentTimeMillis() < deadline) {
            try {
                wait(Math.max(1, deadline - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
        }
        if (!powered) {
            throw new GediException(GEDI_e_Ret.CL_NOT_POWERED);
        }
        if (card == null) {
            throw new GediException(GEDI_e_Ret.CL_POLLING_TIMEOUT);
        }
        polled = card;
        GEDI_CL_st_ISO_PollingInfo info = new GEDI_CL_st_ISO_PollingInfo();
        info.abUID = card.getUid();
        return info;
    }

    public synchronized void MF_Authentication(int block, GEDI_CL_st_MF_Key key, byte[] uid) throws GediException {
        polledCard(uid);
        int type = key.eType == GEDI_CL_e_MF_KeyType.KEY_A ? MifareCard.KEY_A : MifareCard.KEY_B;
        if (!polled.authenticate(block, type, key.abValue)) {
            throw new GediException(GEDI_e_Ret.CL_MF_AUTH_ERROR);
        }
    }

    public synchronized byte[] MF_BlockRead(int block) throws GediException {
        byte[] data = polledCard(null).read(block);
        if (data == null) {
            throw new GediException(GEDI_e_Ret.CL_MF_ACCESS_ERROR);
        }
        return data;
    }

    public synchronized void MF_BlockWrite(int block, byte[] data) throws GediException {
        if (!polledCard(null).write(block, data)) {
            throw new GediException(GEDI_e_Ret.CL_MF_ACCESS_ERROR);
        }
    }

    /** The polled card, still in the field and (when uid is given) with that UID. */
    private MifareCard polledCard(byte[] uid) throws GediException {
        if (!powered || polled == null || polled != card || (uid != null && !Arrays.equals(uid, polled.getUid()))) {
            throw new GediException(GEDI_e_Ret.CL_NO_CARD);
        }
        return polled;
    }
}
