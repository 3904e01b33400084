/*
 * Pairs one printable strip of a bitmap with its position so the strips can be kept in order.
 */
package br.com.quaneren.posmp_api.printer;

import android.graphics.Bitmap;

/**
 * One horizontal strip of a bitmap cut for printing, with its position (numbered from 1).
 */
class BitmapSlice {
    final int index;
    final Bitmap bitmap;

    BitmapSlice(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
    }
}
