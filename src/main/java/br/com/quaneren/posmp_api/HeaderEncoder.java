/*
 * Packs a yyyyMMdd date, a mode and a flags value into one 32-bit int, with the days since
 * 19700101 in the high 16 bits, then mode and flags in one byte each.
 */
package br.com.quaneren.posmp_api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HeaderEncoder {

    private static HeaderEncoder instance;

    private HeaderEncoder() {
    }

    public static synchronized HeaderEncoder getInstance() {
        if (instance == null) {
            instance = new HeaderEncoder();
        }
        return instance;
    }

    /**
     * If both dates share the same UTC offset, 20180208 gives 17570 days (0x44A2), so mode 0 and
     * flags 1 yield 0x44A20001. An unparsable date is printed and leaves the day count at 0.
     * Counts above 32767 wrap in the short, but the same low 16 bits are kept. Mode and flags keep
     * only their low 8 bits.
     */
    public int encodeHeader(HeaderData headerData) {

        String date = headerData.getDate();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        short dateDays = 0;

        try {
            Date d1 = format.parse(date);
            Date d2 = format.parse("19700101");

            // Get msec from each, and subtract.
            long diff = d1.getTime() - d2.getTime();
            dateDays = (short) (diff / (1000 * 60 * 60 * 24));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        byte[] temp = new byte[2];
        temp[0] = (byte) (dateDays >>> 8 & 0xFF);
        temp[1] = (byte) (dateDays & 0xFF);

        byte[] result = new byte[4];

        result[0] = temp[0];
        result[1] = temp[1];
        result[2] = (byte) headerData.getMode();
        result[3] = (byte) headerData.getFlags();
        return (result[0] << 24) & 0xFF000000 | (result[1] << 16) & 0x00FF0000 | (result[2] << 8) & 0x0000FF00 | (result[3] << 0) & 0x000000FF;
    }

    /**
     * Inner, not static, so it is created through an encoder instance, as in encoder.new
     * HeaderData(...).
     */
    public class HeaderData {
        private String date;
        private int mode;
        private int flags;

        public HeaderData(String date, int mode, int flags) {
            this.date = date;
            this.mode = mode;
            this.flags = flags;
        }

        public String getDate() {
            return date;
        }

        public int getMode() {
            return mode;
        }

        public int getFlags() {
            return flags;
        }
    }
}
