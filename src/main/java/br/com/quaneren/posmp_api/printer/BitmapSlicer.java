/*
 * Turns a bitmap into a list of PNG byte arrays, one per horizontal strip of at most 256 rows, in
 * top-to-bottom order. encodeSlices asks splitBitmap for the strips, has encodeSlice compress and
 * recycle each one, then recycles the input bitmap.
 */
package br.com.quaneren.posmp_api.printer;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

class BitmapSlicer {

        /**
         * Rows per strip; the last strip takes whatever rows remain.
         */
        private final static int SLICE_HEIGHT = 256;
        /**
         * Added to the strip height after each strip; at 0 every full strip stays 256 rows.
         */
        private final static int SLICE_GAP = 0;

        public static List<byte[]> encodeSlices(Bitmap b) throws Exception {
            if (b == null) {
                throw new Exception("The printing bitmap is null");
            } else {
                List<BitmapSlice> bitmapSlices =
                        splitBitmap(b, SLICE_HEIGHT, SLICE_GAP);
                List<byte[]> byteStream = new ArrayList<>();
                for (BitmapSlice bs : bitmapSlices) {
                    byteStream.add(encodeSlice(bs));
                }
                // The input bitmap is recycled once its strips are encoded, so callers must not use
                // it after encodeSlices returns.
                recycleBitmap(b);
                return byteStream;
            }
        }

        private static byte[] encodeSlice(BitmapSlice bitmapSlice) {
            Bitmap bitmap = bitmapSlice.bitmap;
            int[] mIntArray = new int[bitmap.getWidth()
                    * bitmap.getHeight()];
            bitmap.getPixels(mIntArray, 0, bitmap.getWidth(),
                    0, 0, bitmap.getWidth(), bitmap.getHeight());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] imgbyte = stream.toByteArray();
            // The strip is recycled as soon as its bytes exist; Bitmap.createBitmap may return the
            // source itself when the strip covers it whole, which is why recycleBitmap skips
            // bitmaps that are already recycled.
            BitmapSlicer.recycleBitmap(bitmap);
            return imgbyte;
        }

        private static List<BitmapSlice> splitBitmap(Bitmap input,
                                                     int sliceHeight, int sliceGap) {

            int width = input.getWidth();
            int height = input.getHeight();
            int currentHeight = 0;
            int index = 1;
            List<BitmapSlice> bitmaps = new ArrayList<>();
            // For a 600-row bitmap the loop yields strips of 256, 256 and 88 rows, numbered 1 to
            // 3; a 0-row bitmap yields an empty list.
            while (currentHeight < height) {
                // Clamp the last strip so createBitmap never reads past the bottom edge.
                if ((currentHeight + sliceHeight) >= height) {
                    sliceHeight = height - currentHeight;
                }
                Bitmap slice = Bitmap.createBitmap(input, 0, currentHeight, width,
                        sliceHeight);
                bitmaps.add(new BitmapSlice(index++, slice));
                currentHeight += sliceHeight;
                sliceHeight += sliceGap;
            }
            return bitmaps;
        }

        private static void recycleBitmap(Bitmap b) {
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }

    }
