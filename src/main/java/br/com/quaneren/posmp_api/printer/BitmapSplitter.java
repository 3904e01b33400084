/*
 * Turns a bitmap into a list of PNG byte arrays, one per horizontal strip of at most 256 rows. The
 * strips are cut top to bottom and numbered from 1. Each one is compressed and then recycled, and
 * finally the source is recycled as well. For a 600-row bitmap the strips are 256, 256 and 88 rows
 * high. A bitmap with zero height gives an empty list.
 */
package br.com.quaneren.posmp_api.printer;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

class BitmapSplitter {

    private static final int SPLIT_HEIGHT = 256;
    private static final int SPLIT_OVERLAP = 0;

    public static List<byte[]> toPngChunks(Bitmap bitmap) throws Exception {
        if (bitmap == null) {
            // A null bitmap fails with a generic Exception before any work is done.
            throw new Exception("The printing bitmap is null");
        }

        List<BitmapSlice> parts = sliceBitmap(bitmap, SPLIT_HEIGHT, SPLIT_OVERLAP);

        List<byte[]> chunks = new ArrayList<>();
        for (BitmapSlice part : parts) {
            chunks.add(encodeChunk(part));
        }
        // The source is recycled once its strips are encoded (a single strip may be the source
        // itself), so callers must not use the bitmap after this call.
        recycleBitmap(bitmap);
        return chunks;
    }

    private static byte[] encodeChunk(BitmapSlice slice) {
        Bitmap part = slice.bitmap;
        int width = part.getWidth();
        int height = part.getHeight();
        int[] pixels = new int[width * height];
        part.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        part.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] data = stream.toByteArray();
        // Each strip is freed right after encoding, so only one strip's pixel memory is live
        // besides the source.
        recycleBitmap(part);
        return data;
    }

    private static List<BitmapSlice> sliceBitmap(Bitmap bitmap, int splitHeight, int pixelOverlap) {
        List<BitmapSlice> slices = new ArrayList<>();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int offset = 0;
        int sliceLimit = splitHeight;
        // slices are numbered starting at 1
        int number = 1;

        while (offset < height) {
            // The last strip takes whatever rows remain. For example, at offset 512 of 600 rows it
            // is 88 rows high, not 256.
            int sliceHeight = offset + sliceLimit >= height ? height - offset : sliceLimit;
            Bitmap slice = Bitmap.createBitmap(bitmap, 0, offset, width, sliceHeight);
            slices.add(new BitmapSlice(number++, slice));
            offset += sliceHeight;
            // With an overlap of 0 the limit stays 256. A positive value makes each later strip
            // taller by that many rows, while offset still advances by the strip's own height.
            sliceLimit += pixelOverlap;
        }

        return slices;
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
