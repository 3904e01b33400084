// Stand-in for a physical Mifare Classic 1K card that a run puts in front of a reader (the
// terminal's smartPOSService Mifare service, the brirara RF reader or the GEDI contactless unit).
// 16 sectors of 4 blocks of 16 bytes: block 0 holds the UID and its BCC, the last block of each
// sector holds key A (bytes 0-5) and key B (bytes 10-15), FF FF FF FF FF FF on a new card.
// A block is read or written only after its sector was authenticated with one of its keys.
package standin;

import java.util.Arrays;

public class MifareCard {

    public static final int KEY_A = 0;
    public static final int KEY_B = 1;

    private final byte[] uid;
    private final byte[][] blocks = new byte[64][16];
    private int authenticatedSector = -1;

    public MifareCard(byte[] uid) {
        this.uid = uid.clone();
        System.arraycopy(uid, 0, blocks[0], 0, uid.length);
        blocks[0][uid.length] = bcc();
        for (int sector = 0; sector < 16; sector++) {
            byte[] trailer = blocks[sector * 4 + 3];
            Arrays.fill(trailer, (byte) 0xFF);
            trailer[6] = (byte) 0xFF;
            trailer[7] = (byte) 0x07;
            trailer[8] = (byte) 0x80;
            trailer[9] = (byte) 0x69;
        }
    }

    public byte[] getUid() {
        return uid.clone();
    }

    /** XOR of the UID bytes. */
    public byte bcc() {
        byte bcc = 0;
        for (byte b : uid) {
            bcc ^= b;
        }
        return bcc;
    }

    /** What the card answers when the field activates it: ATQA (2 bytes), UID, BCC, SAK. */
    public byte[] activation() {
        byte[] answer = new byte[uid.length + 4];
        answer[0] = 0x00;
        answer[1] = 0x04;
        System.arraycopy(uid, 0, answer, 2, uid.length);
        answer[uid.length + 2] = bcc();
        answer[uid.length + 3] = 0x08;
        return answer;
    }

    public synchronized boolean authenticate(int block, int keyType, byte[] key) {
        authenticatedSector = -1;
        if (block < 0 || block >= blocks.length || key == null || key.length != 6) {
            return false;
        }
        int sector = block / 4;
        // Key B authenticates here even under the new-card access bits, where a real card treats
        // key B as readable data and refuses it.
        int offset = keyType == KEY_A ? 0 : 10;
        byte[] stored = Arrays.copyOfRange(blocks[sector * 4 + 3], offset, offset + 6);
        if (!Arrays.equals(stored, key)) {
            return false;
        }
        authenticatedSector = sector;
        return true;
    }

    /** The block's 16 bytes, or null when its sector is not authenticated. */
    public synchronized byte[] read(int block) {
        if (block < 0 || block >= blocks.length || block / 4 != authenticatedSector) {
            return null;
        }
        // A sector trailer comes back with key A as stored, where a real card always reads key A
        // as zeros.
        return blocks[block].clone();
    }

    /** False when the sector is not authenticated, for block 0 (read only) or data not 16 bytes. */
    public synchronized boolean write(int block, byte[] data) {
        // Access bits are not checked here, unlike on a real card, which enforces them on every
        // write.
        if (block <= 0 || block >= blocks.length || block / 4 != authenticatedSector
                || data == null || data.length != 16) {
            return false;
        }
        blocks[block] = data.clone();
        return true;
    }

    /**
     * Answers an ISO 7816 command APDU with data and status word: GET DATA (FF CA 00 00 Le) gives
     * the UID (Le bytes of it when Le is not 0), anything else 6D 00 (instruction not supported).
     */
    public byte[] transceive(byte[] apdu) {
        if (apdu != null && apdu.length >= 4 && apdu[0] == (byte) 0xFF && apdu[1] == (byte) 0xCA
                && apdu[2] == 0 && apdu[3] == 0) {
            int le = apdu.length >= 5 && apdu[4] != 0 ? Math.min(apdu[4] & 0xFF, uid.length) : uid.length;
            byte[] answer = Arrays.copyOf(uid, le + 2);
            answer[le] = (byte) 0x90;
            answer[le + 1] = 0x00;
            return answer;
        }
        return new byte[]{0x6D, 0x00};
    }
}
