/*
 * Abstracts a printer: start a job, print a bitmap, read status and get or set the gray level,
 * each possibly throwing PrinterDevException.
 */
package br.com.quaneren.posmp_api;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

public interface PrinterDevice {
    void startPrint() throws PrinterDevException;
    void printBitmap(Bitmap bitmap) throws PrinterDevException;
    int getStatus() throws PrinterDevException;
    int getGray() throws PrinterDevException;
    void setGray(int gray) throws PrinterDevException;

}
