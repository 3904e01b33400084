/*
 * Wraps a binder-backed service behind plain Java calls that print text, bitmaps, lines and
 * barcodes and that read or change device state. The constructor resolves the service proxy once.
 * Each public method then forwards its arguments to one BaseService call and returns that call's
 * int result unchanged, letting any RemoteException propagate. The nested enums turn caller-facing
 * choices into the integer codes the service expects, and each one offers parse to look up a
 * constant by its exact name.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

public class Printer2 extends BinderPoolConnector {
   static final String TAG = "Printer";
   /**
    * Set only in the constructor and dereferenced by every method, so all calls share this one
    * proxy.
    */
   private BaseService service;

   /**
    * The static BinderPoolConnector.getInstance(context) runs before getBinder(-1) is asked for the
    * binder. The service proxy is built once here and reused by every call.
    */
   public Printer2(Context context) {
      BinderPoolConnector.getInstance(context);
      this.service = BaseService.Stub.asInterface(super.getBinder(-1));
   }

   public int getStatus(int[] status) throws RemoteException {
      // The caller's array is handed to the service as is, and the returned int is the service's
      // own result rather than anything computed here.
      return this.service.getStatus(status);
   }

   public int getPaperStatus() throws RemoteException {
      // Returns whatever the service's getMode reports; no argument is sent.
      return this.service.getMode();
   }

   public int setGrayLevel(int level) throws RemoteException {
      // The level is passed to setMode with no range check on this side.
      return this.service.setMode(level);
   }

   public int getPrinterState() throws RemoteException {
      // Forwards to the service's reset call and returns its result, so each call of this method
      // invokes reset on the service.
      return this.service.reset();
   }

   public int printText(String text, int fontSize, Printer2.Alignment alignment, boolean bold, boolean underline) throws RemoteException {
      // Alignment is sent as its integer code, so CENTER becomes 1. A null alignment throws
      // NullPointerException before the service is reached.
      return this.service.printText(text, fontSize, alignment.alignment, bold, underline);
   }

   public int printTextWithSpacing(String text, int fontSize, float letterSpacing, float lineSpacing, int style, Printer2.Alignment alignment, boolean bold, boolean italic, boolean underline) throws RemoteException {
      return this.service.printStyledText(text, fontSize, letterSpacing, lineSpacing, style, alignment.alignment, bold, italic, underline);
   }

   public int printTextWithFont(String text, int fontSize, float letterSpacing, float lineSpacing, Printer2.FontFace fontFace, int style, Printer2.Alignment alignment, boolean bold, boolean italic, boolean underline) throws RemoteException {
      // Uses the printStyledText overload that also carries a font code, placed between
      // lineSpacing and style; SERIF, for example, sends 2.
      return this.service.printStyledText(text, fontSize, letterSpacing, lineSpacing, fontFace.code, style, alignment.alignment, bold, italic, underline);
   }

   public int printBitmap(Bitmap bitmap, int offset, Printer2.Alignment alignment) throws RemoteException {
      return this.service.printBitmap(bitmap, offset, alignment.alignment);
   }

   public int printBitmapRegion(Bitmap bitmap, int x, int y, int width, int height) throws RemoteException {
      // Uses the printBitmap overload that takes a region (x, y, width, height) instead of an
      // offset and an alignment.
      return this.service.printBitmap(bitmap, x, y, width, height);
   }

   public int printLine(String text, int fontSize, boolean bold) throws RemoteException {
      return this.service.printLine(text, fontSize, bold);
   }

   public int printBarcode(String content, Printer2.BarcodeType type, Printer2.FontSize size, int width, int height) throws RemoteException {
      // Both enums are reduced to their codes, so QR_CODE with LARGE sends 11 and 4.
      return this.service.printBarcode(content, type.code, size.code, width, height);
   }

   public int printFile(String path) throws RemoteException {
      // The path goes to the service's checkFile and that result is returned; no file is opened on
      // this side.
      return this.service.checkFile(path);
   }

   public static enum Alignment {
      LEFT(0),
      CENTER(1),
      RIGHT(2);

      private int alignment;

      private Alignment(int alignment) {
         this.alignment = alignment;
      }

      /**
       * Enum.valueOf matches the exact constant name, so "CENTER" works, "center" throws
       * IllegalArgumentException and null throws NullPointerException.
       */
      public static Printer2.Alignment parse(String name) {
         return Enum.valueOf(Printer2.Alignment.class, name);
      }
   }

   /**
    * Codes run from 0 to 16 in declaration order, so each code equals the constant's ordinal.
    */
   public static enum BarcodeType {
      AZTEC(0),
      CODABAR(1),
      CODE_39(2),
      CODE_93(3),
      CODE_128(4),
      DATA_MATRIX(5),
      EAN_8(6),
      EAN_13(7),
      ITF(8),
      MAXICODE(9),
      PDF_417(10),
      QR_CODE(11),
      RSS_14(12),
      RSS_EXPANDED(13),
      UPC_A(14),
      UPC_E(15),
      UPC_EAN_EXTENSION(16);

      private int code;

      private BarcodeType(int code) {
         this.code = code;
      }

      public static Printer2.BarcodeType parse(String name) {
         return Enum.valueOf(Printer2.BarcodeType.class, name);
      }
   }

   public static enum FontFace {
      DEFAULT(0),
      MONOSPACE(1),
      SERIF(2),
      SANS_SERIF(3),
      DEFAULT_BOLD(4);

      private final int code;

      private FontFace(int code) {
         this.code = code;
      }

      public static Printer2.FontFace parse(String name) {
         return Enum.valueOf(Printer2.FontFace.class, name);
      }
   }

   /**
    * Codes run from 2 (SMALL) to 5 (HUGE), so they differ from ordinal(): NORMAL sends 3 while its
    * ordinal is 1, and printBarcode sends the code.
    */
   public static enum FontSize {
      SMALL(2),
      NORMAL(3),
      LARGE(4),
      HUGE(5);

      private final int code;

      private FontSize(int code) {
         this.code = code;
      }

      public static Printer2.FontSize parse(String name) {
         return Enum.valueOf(Printer2.FontSize.class, name);
      }
   }
}
