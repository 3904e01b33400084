/*
 * Describes a receipt page as a list of rows, each a list of text or image cells with size,
 * alignment, style and weight. addRow and the Row add methods return a Row, so building calls can
 * be chained, and the getters are what the renderer reads back.
 */
package br.com.quaneren.posmp_api;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A receipt page: rows of text and image cells that ViewRenderer lays out and renders.
 * ViewRenderer looks getRowSpacing() and Row.getTopMargin() up by name, so those names stay.
 */
public interface PrintRequest {

    enum Align {
        LEFT,
        CENTER,
        RIGHT
    }

    Row addRow();

    List<Row> getRows();

    // path of the font file; empty for the default typeface
    String getFontPath();

    // spacing between rows
    int getRowSpacing();

    interface Row {

        Row addImage(Bitmap image);

        Row addText(String text, int size);

        List<Cell> getCells();

        // top margin of the row; 0xFFFF means the page spacing is used
        int getTopMargin();

        interface Cell {

            String getText();

            Bitmap getImage();

            int getSize();

            Align getAlign();

            int getStyle();

            float getWeight();
        }
    }
}
