/*
 * Reads contactless cards through the device's contactless interface. startReading powers the
 * field on and polls on a new thread. Then it reports the UID, a timeout or an error code through
 * ReaderInterface, and always powers off afterwards. authenticate needs the UID from that poll,
 * and stopReading clears it right after onCardRead returns. Because of that, authentication, block
 * reads and writes must happen inside the onCardRead callback.
 */
package br.com.quaneren.posmp_api.mifare;

import android.content.Context;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.enums.GEDI_CL_e_MF_KeyType;
import br.com.gertec.gedi.exceptions.GediException;
import br.com.gertec.gedi.interfaces.ICL;
import br.com.gertec.gedi.structs.GEDI_CL_st_ISO_PollingInfo;
import br.com.gertec.gedi.structs.GEDI_CL_st_MF_Key;

class GediMifareReader extends MifareReader {

    final ICL icl;
    GEDI_CL_st_MF_Key mifareKey = null;
    GEDI_CL_st_ISO_PollingInfo pollingInfo = null;

    /**
     * Leaves icl null, so an instance built this way cannot read.
     */
    private GediMifareReader() {
        icl = null;
    }

    GediMifareReader(Context context) {
        icl = GEDI.getInstance(context).getCL();
    }

    @Override
    public boolean startReading(final int timeout, final ReaderInterface readerInterface) {

        try {
            icl.PowerOn();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocks this worker thread until a card answers or the timeout passes.
                        pollingInfo = icl.ISO_Polling(timeout);

                        // The callback runs on the polling thread while the field is still
                        // powered, which is the only window in which authenticate, read and write
                        // can work.
                        readerInterface.onCardRead(GediMifareReader.this, pollingInfo.abUID);

                        stopReading();

                    } catch (GediException e) {

                        // The field is powered off before the failure is reported, so the callback
                        // sees a stopped reader.
                        stopReading();

                        int error = e.getErrorCode().getValue();

                        // error code reported when polling times out
                        if (error == 0x2d51)
                            readerInterface.onTimeout(GediMifareReader.this);
                        else {
                            readerInterface.onReadError(GediMifareReader.this, error);
                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            // A power-on failure returns false and no callback is ever made.
            stopReading();
            return false;
        }

        return true;
    }

    @Override
    public void stopReading() {
        try {
            icl.PowerOff();
            // pollingInfo is cleared only when PowerOff succeeds; a failed power-off is ignored.
            pollingInfo = null;
        } catch (GediException e) {

        }
    }

    @Override
    public boolean authenticate(int block, byte[] password, boolean keyA) {
        // A new key is built on each call. keyA chooses key A or key B, and the password bytes are
        // used as they are.
        mifareKey = new GEDI_CL_st_MF_Key();

        if (keyA)
            mifareKey.eType = GEDI_CL_e_MF_KeyType.KEY_A;
        else
            mifareKey.eType = GEDI_CL_e_MF_KeyType.KEY_B;

        mifareKey.abValue = password;

        try {
            icl.MF_Authentication(block, mifareKey, pollingInfo.abUID);

            return true;
        } catch (GediException e) {
            return false;
        }
    }

    @Override
    public byte[] read(int block) {
        try {
            // Returns null on any reader error, so callers must check before using the block.
            return icl.MF_BlockRead(block);
        } catch (GediException e) {
            return null;
        }
    }

    @Override
    public boolean write(int block, byte[] data) {
        try {
            icl.MF_BlockWrite(block, data);

        } catch (GediException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
