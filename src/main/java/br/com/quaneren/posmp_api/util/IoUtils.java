package br.com.quaneren.posmp_api.util;

import br.com.quaneren.posmp_api.log.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    /** Read one line of limited length, up to a newline, so a very long
     * line cannot exhaust memory.
     * @param in Reader to read from
     * @param maxLength Max line length
     * @return the line, an empty string for an empty line, or null at
     * the end of the stream */
    public static String readLimitedLine(BufferedReader in,
                                         int maxLength) throws IOException {
        StringBuilder buf = new StringBuilder(maxLength);
        // Because c starts at -1, a maxLength of 0 or less reads nothing and returns null.
        int c = -1;
        while (buf.length() < maxLength && (c = in.read()) != -1) {
            // Only one terminator is consumed, so "\r\n" yields the line and then an empty string.
            // A line longer than maxLength comes back in pieces on successive calls.
            if(c == '\n' || c == '\r') break;
            else buf.append((char) c);
        }
        return (buf.length() > 0)? buf.toString() : (c == -1)? null : "";
    }

    /* Copy from in the File to the out File */
    public static boolean copyFile(File in,
                                   File out) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(in);
            fos = new FileOutputStream(out);
            // copyStream already closes both streams, so the closes below repeat it.
            return copyStream(fis, fos);
        } catch (Exception ex) { Logger.logException(ex);}
        finally {
            closeQuietly(fis);
            closeQuietly(fos);
        }
        return false;
    }

    /* Copy from the input stream to the output stream */
    public static boolean copyStream(InputStream input,
                                     OutputStream output) {
        try {
            byte[] buffer = new byte[50 * 1024];
            int readedCount;
            // Returns true only after the whole input is copied. Both streams are closed whatever
            // the outcome.
            while ((readedCount = input.read(buffer)) > 0)
                output.write(buffer, 0, readedCount);

            return true;
        } catch (Exception ex) { Logger.logException(ex); }
        finally {
            closeQuietly(input);
            closeQuietly(output);
        }
		return false;
    }

    /* Close the closeable, logging any error; always returns false */
    public static boolean closeQuietly(Closeable c) {
        if (c != null) {
            try { c.close(); }
            catch (IOException ex) { Logger.logException(ex); }
        }
        return false;
    }
}
