/*
 * Turns an image into printer data and pushes it to a PrinterService2. Raw bytes are decoded to a
 * Bitmap, and the Bitmap is cut into encoded slices by BitmapSlicer. The dot size is then set to
 * zero and each slice is written in order.
 */
package br.com.quaneren.posmp_api.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;

import java.io.ByteArrayInputStream;
import java.util.List;

import br.com.quaneren.posmp_api.PrinterService2;

public class BitmapPrintUtil {
    public BitmapPrintUtil() {
    }

    public static PrinterService2 printImageBytes(PrinterService2 printer, byte[] imageBytes) {
        return printBitmap(printer, BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes)));
    }

    /**
     * Always returns the printer it was given. Failures are only logged, never reported to the
     * caller.
     */
    public static PrinterService2 printBitmap(PrinterService2 printer, Bitmap bitmap) {
        try {
            // All slices are encoded before anything is sent, so an encoding failure leaves the
            // printer untouched.
            List<byte[]> printData = BitmapSlicer.encodeSlices(bitmap);
            printer.setDotSize(0);

            for (byte[] printPosArray : printData) {
                printer.writeData(1, printPosArray);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return printer;
    }
}
