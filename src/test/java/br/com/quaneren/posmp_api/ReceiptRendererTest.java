/*
 * Renders PrintRequest pages to bitmaps and reads the pixels back. The output width is always the
 * width passed to render, the height follows the rows, images sit at the left on white, and text
 * is drawn black. The last case passes a width smaller than a glyph and checks only that rendering
 * ends with that width.
 */
package br.com.quaneren.posmp_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptRendererTest {

    private final ReceiptRenderer renderer = ReceiptRenderer.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void imageKeepsItsSizeAtTheLeftOnAWhitePageOfTheGivenWidth() {
        Bitmap logo = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLACK);
        PrintRequest page = renderer.createPage();
        page.addRow().addImage(logo);

        Bitmap out = renderer.render(page, 200);

        assertEquals(200, out.getWidth());
        // With a single image row, the page is exactly the image's 20 pixels tall.
        assertEquals(20, out.getHeight());
        assertEquals(Color.BLACK, out.getPixel(10, 10));
        // x 150 lies past the 50-pixel logo, so it shows the white page background.
        assertEquals(Color.WHITE, out.getPixel(150, 10));
    }

    @Test
    public void textRowsStackDownThePageInBlack() {
        PrintRequest one = renderer.createPage();
        one.addRow().addText("TOTAL R$ 10,00", 24);
        PrintRequest two = renderer.createPage();
        two.addRow().addText("TOTAL R$ 10,00", 24);
        two.addRow().addText("OBRIGADO", 24);

        Bitmap first = renderer.render(one, 300);
        Bitmap both = renderer.render(two, 300);

        // The second text row makes the page taller than the one-row page.
        assertTrue(both.getHeight() > first.getHeight());
        boolean inked = false;
        // Scans the whole bitmap and stops at the first pure black pixel; grey edge pixels don't
        // count.
        for (int x = 0; x < first.getWidth() && !inked; x++) {
            for (int y = 0; y < first.getHeight() && !inked; y++) {
                inked = first.getPixel(x, y) == Color.BLACK;
            }
        }
        assertTrue(inked);
    }

    /**
     * The timeout makes the run fail, rather than hang, if a 4-pixel cell can never fit a glyph.
     */
    @Test(timeout = 20000)
    public void textCellNarrowerThanOneGlyphStillRenders() {
        PrintRequest page = renderer.createPage();
        page.addRow().addText("TOTAL", 24);

        Bitmap out = renderer.render(page, 4);

        assertEquals(4, out.getWidth());
    }
}
